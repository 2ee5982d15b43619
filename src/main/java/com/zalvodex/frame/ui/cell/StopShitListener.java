/*
 * Runs when a session is stopped. It records the stop time in AnalyzeUploader and clears its
 * enabled flag, which also ends ElapsedTimeUpdater's ticking. It then broadcasts
 * com.lorrovia.stopshit, removes the floating bubble and stops FloatService. Finally the header
 * shows the last score and tip, toggles its count-time button selection and notifies its listener,
 * if one is set.
 */
package com.zalvodex.frame.ui.cell;

import android.content.Intent;

import com.zalvodex.callback.StopCallback;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.service.FloatService;

class StopShitListener implements StopCallback {
    final BBFragmentHeader header;

    StopShitListener(BBFragmentHeader header) {
        this.header = header;
    }

    @Override
    public void onStop() {
        AnalyzeUploader.getInstance().pendingDuration = System.currentTimeMillis();
        AnalyzeUploader.getInstance().enabled = false;
        Intent intent = new Intent("com.lorrovia.stopshit");
        header.getContext().sendBroadcast(intent);
        FloatWindowManager.removeBubble(AppBootstrap.application);
        Intent buddleIntent = new Intent(header.getContext(), FloatService.class);
        header.getContext().stopService(buddleIntent);
        header.showScore(AnalyzeUploader.getInstance().lastScore, AnalyzeUploader.getInstance().lastTip);
        header.btn_count_time.setSelected(!header.btn_count_time.isSelected());
        if (header.shitListener != null) {
            header.shitListener.onShitStopped();
        }
    }
}
