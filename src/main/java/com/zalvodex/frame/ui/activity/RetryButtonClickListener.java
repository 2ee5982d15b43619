/*
 * On click, shows JokeActivity's loading view and then fetches the first page again.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class RetryButtonClickListener implements View.OnClickListener {

	final JokeActivity activity;

	RetryButtonClickListener(JokeActivity jokeActivity) {
		activity = jokeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadStateView.showLoading();
		activity.fetchFirstPage();
	}

}
