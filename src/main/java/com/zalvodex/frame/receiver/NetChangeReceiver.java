/*
 * Reacts to any broadcast it is registered for, since it never looks at the intent's action.
 */
package com.zalvodex.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.util.NetworkUtil;

/**
 * When the network comes back, sends the records queued while offline.
 */
public class NetChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Both checks must pass: the network type must not equal 1 and a user must be logged in.
		// Each broadcast moves at most one step of the queue through uploadNext.
		if (NetworkUtil.getNetworkType(context) != 1 && LoginManager.getInstance().isLoggedIn()) {
			AnalyzeUploader.getInstance().uploadNext();
		}
	}
}
