/*
 * Handles a failed first-page request in JokeActivity; unlike LoadMoreErrorListener, it leaves the
 * page counter alone.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class RefreshErrorListener implements Response.ErrorListener {

	final JokeActivity activity;

	RefreshErrorListener(JokeActivity jokeActivity) {
		activity = jokeActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The failure view only replaces an empty list, so jokes already shown stay visible after
		// a failed refresh.
		if (activity.items == null || activity.items.size() == 0) {
			activity.loadStateView.showFailure(-1);
		}
		// The network-error string is shown only when NetworkUtil reports type 1.
		if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}
		// 停止刷新
		activity.listView.setRefreshTime(DateUtil.currentTimeString());
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
	}

}
