/*
 * Runnable whose only action is ForumDetailActivity.toggleKeyboard, so that call can be posted to
 * run later.
 */
package com.zalvodex.frame.ui.activity;

class ForumDetailRefreshRunnable implements Runnable {
	final ForumDetailActivity activity;

	ForumDetailRefreshRunnable(ForumDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.toggleKeyboard();
	}
}
