/*
 * Error callback for a feed load. It shows the network-error string as a toast only when the
 * reported network type is 1. In every case it then stamps the list's refresh time and stops both
 * the load-more and refresh indicators.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class FeedLoadErrorListener implements Response.ErrorListener {
	final ShitShowActivity activity;

	FeedLoadErrorListener(ShitShowActivity activity){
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
