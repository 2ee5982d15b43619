/*
 * Click handler that shows the loading state and then restarts the list from its first page.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
	final SplitDetailActivity activity;

	RefreshClickListener2(SplitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadStateView.showLoading();
		activity.loadFirstPage();
	}
}
