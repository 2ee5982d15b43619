/*
 * Finishes a refresh on HistoryFragment. It redraws the adapter, stamps the current time as the
 * refresh time, and stops both the pull-refresh and load-more indicators.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.util.DateUtil;

class RefreshRunnable implements Runnable {
	final HistoryFragment fragment;

	RefreshRunnable(HistoryFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		fragment.adapter.notifyDataSetChanged();
		fragment.listView.setRefreshTime(DateUtil.currentTimeString());
		fragment.listView.stopRefresh(new int[0]);
		fragment.listView.stopLoadMore();
	}
}
