package com.zalvodex.ui.refresh;

/**
 * Runs a delayed stopRefresh or stopLoadMore on the list.
 */
class XListStopTask implements Runnable {

	private final XListView listView;
	private final boolean loadMore;

	XListStopTask(XListView listView, boolean loadMore) {
		this.listView = listView;
		this.loadMore = loadMore;
	}

	@Override
	public void run() {
		// Called without a delay, so the stop runs now instead of posting again.
		if (loadMore) {
			listView.stopLoadMore();
		} else {
			listView.stopRefresh();
		}
	}
}
