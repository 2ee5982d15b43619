/*
 * Handles a failed load-more request in JokeActivity. It shows the failure view when no jokes are
 * listed yet and shows the network-error string when NetworkUtil reports type 1. It then stops
 * both list animations and steps the page counter back.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class LoadMoreErrorListener implements Response.ErrorListener {

	/**
	 * Outer instance of JokeActivity.
	 */
	final JokeActivity activity;

	/**
	 * Constructs a LoadMoreErrorListener.
	 * 
	 * @param jokeActivity JokeActivity instance.
	 */
	LoadMoreErrorListener(JokeActivity jokeActivity) {
		activity = jokeActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.items == null || activity.items.size() == 0) {
			activity.loadStateView.showFailure(-1);
		}
		if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}
		// 停止刷新
		activity.listView.setRefreshTime(DateUtil.currentTimeString());
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		// The page counter goes back by one after this request failed, for example from 3 to 2.
		activity.page--;
	}

}
