package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.log.Logger;

/**
 * Same reload as ReloadFeedClickListener, with a log line between the loading view and the
 * request.
 */
class ReloadFeedLogClickListener implements View.OnClickListener {

	/**
	 * Outer instance of MyFeedActivity.
	 */
	final MyFeedActivity activity;

	/**
	 * Constructs a ReloadFeedLogClickListener.
	 * 
	 * @param myFeedActivity MyFeedActivity instance.
	 */
	ReloadFeedLogClickListener(MyFeedActivity myFeedActivity) {
		activity = myFeedActivity;
	}

	@Override
	public void onClick(View v) {
		// show the loading view.
		activity.loadMoreHelper.showLoading();
		Logger.info("MyFeedActivity", "----------------------");
		// reload the feed.
		activity.refreshFeed();
	}

}
