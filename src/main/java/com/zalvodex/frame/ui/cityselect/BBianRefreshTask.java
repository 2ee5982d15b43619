/*
 * Runnable that redraws HomeFragment's list from its current items, stamps the pull header with
 * the current time string, and stops both the refresh and load-more indicators.
 */
package com.zalvodex.frame.ui.cityselect;

import com.zalvodex.frame.util.DateUtil;

class BBianRefreshTask implements Runnable {
    final HomeFragment fragment;
    
    BBianRefreshTask(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
        fragment.adapter.notifyDataSetChanged();
        fragment.listView.setRefreshTime(DateUtil.currentTimeString());
        fragment.listView.stopRefresh();
        fragment.listView.stopLoadMore();
    }
}
