/*
 * Confirm action that shuts down the floating tracker. It stamps pendingDuration with the current
 * time and clears the AnalyzeUploader enabled flag. It then broadcasts a stop action, removes the
 * floating bubble, stops FloatService, and finally broadcasts a default action.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.callback.ConfirmListener;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.service.FloatService;

class StopFloatCallback implements ConfirmListener {
	final ActivityDialogCallback parent;

	StopFloatCallback(ActivityDialogCallback parent){
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		AnalyzeUploader.getInstance().pendingDuration = System.currentTimeMillis();
		// Clearing enabled also ends ElapsedTimeUpdater's loop: on its next tick it hides the
		// bottom bar instead of rescheduling.
		AnalyzeUploader.getInstance().enabled = false;
		Intent i1 = new Intent("com.lorrovia.stopshit");
		this.parent.activity.sendBroadcast(i1);
		FloatWindowManager.removeBubble(AppBootstrap.application);
		Intent i = new Intent(this.parent.activity, FloatService.class);
		this.parent.activity.stopService(i);
		i1 = new Intent("com.lorrovia.default");
		this.parent.activity.sendBroadcast(i1);
	}
}
