/*
 * Error callback for a feed refresh. The network-error toast appears only when getNetworkType
 * returns 1. Whatever the network type, the refresh time is set to now and both the load-more and
 * pull-refresh indicators are ended.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class FeedRefreshErrorListener implements Response.ErrorListener {

	final ShitShowActivity activity;

	FeedRefreshErrorListener(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
			ToastUtil.showToast(AppBootstrap
				.getResourceString(R.string.net_error_tip));
		}
		this.activity.listView.setRefreshTime(DateUtil.currentTimeString());
		this.activity.listView.stopLoadMore();
		this.activity.listView.stopRefresh();
	}
}
