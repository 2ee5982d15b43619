/*
 * Click handler for ForumActivity that shares activity.statusController and refreshForum with the
 * forum's other listeners.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.log.Logger;

/**
 * Shows the loading view and reloads the forum.
 */
class ForumClickListener implements View.OnClickListener {
	final ForumActivity activity;

	ForumClickListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Loading is shown first, so the view is already in that state when the request starts.
		activity.statusController.showLoading();
		Logger.info("ForumActivity", "----------------------");
		activity.refreshForum();
	}
}
