/*
 * Runs when the user confirms logging out from MainActivity. It stops AnalyzeUploader by recording
 * the current time and clearing its enabled flag, then sends a first broadcast. It removes the
 * floating bubble, stops FloatService and finally sends a second broadcast.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.common.ConfirmListener;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.service.FloatService;

class LogoutCallback implements ConfirmListener {
	/**
	 * Outer instance of MainActivity.
	 */
	final MainActivity activity;

	/**
	 * Construct a LogoutCallback.
	 * 
	 * @param mainActivity MainActivity instance.
	 */
	LogoutCallback(MainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public void onConfirm() {
		// stop the shit
		AnalyzeUploader.getInstance().pendingDuration = System.currentTimeMillis();
		AnalyzeUploader.getInstance().enabled = false;
		Intent stopIntent = new Intent("com.lorrovia.stopshit");
		activity.sendBroadcast(stopIntent);
		// stop the bubble
		FloatWindowManager.removeBubble(AppBootstrap.application);
		Intent intent = new Intent(activity, FloatService.class);
		activity.stopService(intent);
		// The second broadcast goes out only after the bubble is removed and the service is
		// stopped.
		Intent defaultIntent = new Intent("com.lorrovia.default");
		activity.sendBroadcast(defaultIntent);
	}
}
