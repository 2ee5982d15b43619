package com.zalvodex.ui.refresh;

/**
 * Called by XListView when the user pulls down to refresh or reaches the footer to load more.
 */
public interface XListViewListener {

	/**
	 * Called from XListView when a pull-down refresh is released.
	 */
	void onRefresh();

	/**
	 * Called when the footer is reached, separately from a pull-down refresh.
	 */
	void onLoadMore();
}
