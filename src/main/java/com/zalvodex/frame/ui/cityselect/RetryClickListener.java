package com.zalvodex.frame.ui.cityselect;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	RetryClickListener(HistoryFragment paramHistoryFragment) {
		this.fragment = paramHistoryFragment;
	}

	public void onClick(View paramView) {
		this.fragment.refreshHelper.showLoading();
		this.fragment.loadFirstPage();
	}
}
