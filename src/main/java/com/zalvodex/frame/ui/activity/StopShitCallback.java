/*
 * Confirm action that stops the current session: it records a timestamp and disables
 * AnalyzeUploader, then broadcasts a stop, removes the floating bubble, stops FloatService and
 * broadcasts a return to the default state.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.callback.DialogCallback;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.service.FloatService;

class StopShitCallback implements DialogCallback {
    final ShitDialogHandler parent;

    StopShitCallback(ShitDialogHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        // pendingDuration receives the current wall-clock time in milliseconds, and enabled is
        // cleared, before any broadcast goes out, so receivers see the uploader already off.
        AnalyzeUploader.getInstance().pendingDuration = System.currentTimeMillis();
        AnalyzeUploader.getInstance().enabled = false;
        // The stop broadcast goes out before the bubble and service are removed;
        // "com.lorrovia.default" follows last.
        Intent pauseIntent = new Intent("com.lorrovia.stopshit");
        parent.activity.sendBroadcast(pauseIntent);
        FloatWindowManager.removeBubble(AppBootstrap.application);
        Intent intent = new Intent(parent.activity, FloatService.class);
        parent.activity.stopService(intent);
        Intent defaultIntent = new Intent("com.lorrovia.default");
        parent.activity.sendBroadcast(defaultIntent);
    }
}
