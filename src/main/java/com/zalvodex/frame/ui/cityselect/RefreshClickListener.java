/*
 * Click handler that shows HistoryFragment's loading state, then reloads its first page.
 */
package com.zalvodex.frame.ui.cityselect;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
	final HistoryFragment fragment;

	RefreshClickListener(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View v) {
		this.fragment.refreshHelper.showLoading();
		this.fragment.loadFirstPage();
	}
}
