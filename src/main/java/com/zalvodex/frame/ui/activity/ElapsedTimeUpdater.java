/*
 * Ticker that reschedules itself while the AnalyzeUploader flag is enabled. Each tick shows the
 * time since shitStartTime and posts itself again on the handler one second later. Once the flag
 * is off it hides healthyBottom and stops.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.util.DateUtil;

class ElapsedTimeUpdater implements Runnable {
	final ShitShowActivity activity;


	ElapsedTimeUpdater(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		if (AnalyzeUploader.getInstance().enabled) {
			this.activity.shitTimeView.setText(""
					+ DateUtil.formatDuration(System.currentTimeMillis()
							- this.activity.shitStartTime));
			this.activity.handler.postDelayed(this, 1000L);
		} else {
			this.activity.healthyBottom.setVisibility(View.GONE);
		}
	}
}
