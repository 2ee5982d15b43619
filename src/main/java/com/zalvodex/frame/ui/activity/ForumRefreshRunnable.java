/*
 * Wraps ForumActivity.refreshForum in a Runnable so the reload can be posted to run later.
 */
package com.zalvodex.frame.ui.activity;

class ForumRefreshRunnable implements Runnable {
	final ForumActivity activity;

	ForumRefreshRunnable(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.refreshForum();
	}
}
