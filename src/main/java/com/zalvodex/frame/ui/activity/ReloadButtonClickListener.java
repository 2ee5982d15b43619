package com.zalvodex.frame.ui.activity;

import android.view.View;

/**
 * Same action as the retry button: shows loading, then fetches the first page again.
 */
class ReloadButtonClickListener implements View.OnClickListener {

	/**
	 * Outer instance of JokeActivity.
	 */
	final JokeActivity activity;

	/**
	 * Construct a ReloadButtonClickListener.
	 * 
	 * @param jokeActivity JokeActivity instance.
	 */
	ReloadButtonClickListener(JokeActivity jokeActivity) {
		activity = jokeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.loadStateView.showLoading();
		activity.fetchFirstPage();
	}

}
