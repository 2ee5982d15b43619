package com.zalvodex.frame.ui.activity;

import android.view.View;

/**
 * Retry click: shows the loading view, then reloads.
 */
class ForumRefreshClickListener implements View.OnClickListener {
	final ForumActivity activity;

	ForumRefreshClickListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.statusController.showLoading();
		activity.refreshForum();
	}
}
