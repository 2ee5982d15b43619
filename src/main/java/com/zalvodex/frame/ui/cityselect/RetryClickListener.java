/*
 * Retry click handler that shows HistoryFragment's loading state, then requests its first page
 * again.
 */
package com.zalvodex.frame.ui.cityselect;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	RetryClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		this.fragment.refreshHelper.showLoading();
		this.fragment.loadFirstPage();
	}
}
