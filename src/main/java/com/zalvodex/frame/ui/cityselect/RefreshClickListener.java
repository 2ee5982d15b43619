package com.zalvodex.frame.ui.cityselect;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	RefreshClickListener(HistoryFragment paramHistoryFragment) {
		this.fragment = paramHistoryFragment;
	}

	public void onClick(View paramView) {
		this.fragment.refreshHelper.showLoading();
		this.fragment.loadFirstPage();
	}
}
