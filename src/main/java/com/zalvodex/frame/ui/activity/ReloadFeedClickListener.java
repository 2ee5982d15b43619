package com.zalvodex.frame.ui.activity;

import android.view.View;

/**
 * Shows loading, then reloads the feed; the order lets the loading view replace the error view
 * before the request starts.
 */
class ReloadFeedClickListener implements View.OnClickListener {

	/**
	 * Outer instance of MyFeedActivity.
	 */
	final MyFeedActivity activity;

	/**
	 * Constructs a ReloadFeedClickListener.
	 * 
	 * @param myFeedActivity MyFeedActivity instance.
	 */
	ReloadFeedClickListener(MyFeedActivity myFeedActivity) {
		activity = myFeedActivity;
	}

	@Override
	public void onClick(View v) {
		// show the loading view.
		activity.loadMoreHelper.showLoading();
		// reload the feed.
		activity.refreshFeed();
	}

}
