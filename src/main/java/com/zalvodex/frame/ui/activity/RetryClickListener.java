/*
 * Click handler that puts the status view into loading and asks for the first page again.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final SplitDetailActivity activity;

	RetryClickListener(SplitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadStateView.showLoading();
		activity.loadFirstPage();
	}
}
