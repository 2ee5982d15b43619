/*
 * Shows the time elapsed since the header's start time in its tip text and reposts itself on the
 * header's handler every 1000 ms, for as long as AnalyzeUploader is enabled.
 */
package com.zalvodex.frame.ui.cell;

import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.util.DateUtil;

class ElapsedTimeUpdater implements Runnable {
    final BBFragmentHeader header;

    ElapsedTimeUpdater(BBFragmentHeader header) {
        this.header = header;
    }

    @Override
    public void run() {
        // Checked on each tick, so clearing the flag ends the loop at the next run.
        if (AnalyzeUploader.getInstance().enabled) {
            header.tv_tip.setText("" + DateUtil.formatDuration(
                    System.currentTimeMillis() - header.startTime));
            //updates every second
            header.handler.postDelayed(this, 1000);
        }
    }
}
