/*
 * Runnable that reloads the first page without touching the loading view.
 */
package com.zalvodex.frame.ui.activity;

class ReloadRunnable2 implements Runnable {
	final SplitDetailActivity activity;

	ReloadRunnable2(SplitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadFirstPage();
	}
}
