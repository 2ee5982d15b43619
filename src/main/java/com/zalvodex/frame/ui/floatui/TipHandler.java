/*
 * On any message, removes the time tip window through FloatWindowManager, on the Looper thread the
 * handler was created on.
 */
package com.zalvodex.frame.ui.floatui;

import android.os.Handler;
import android.os.Message;

import com.zalvodex.frame.auth.FloatWindowManager;

class TipHandler extends Handler {
	final ShitTimeTipView timeTipView;

	TipHandler(ShitTimeTipView view) {
		timeTipView = view;
	}

	public void handleMessage(Message message) {
		FloatWindowManager.removeTimeTip(timeTipView.getContext());
	}
}
