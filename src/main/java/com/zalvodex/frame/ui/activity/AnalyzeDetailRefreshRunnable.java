/*
 * Wraps AnalyzeDetailActivity.loadReport in a Runnable so a handler or view can run the reload
 * later.
 */
package com.zalvodex.frame.ui.activity;

class AnalyzeDetailRefreshRunnable implements Runnable {
	final AnalyzeDetailActivity activity;

	AnalyzeDetailRefreshRunnable(AnalyzeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadReport();
	}
}
