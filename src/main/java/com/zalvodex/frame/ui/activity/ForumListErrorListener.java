/*
 * Handles a failed forum page load. The failure view appears only if no rows are shown, a toast
 * appears only for network type 1, the list's refresh and load-more indicators stop, and the page
 * counter steps back.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrovia.R;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;

class ForumListErrorListener implements Response.ErrorListener {
	final ForumActivity activity;

	ForumListErrorListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.items == null || activity.items.size() == 0) {
			activity.statusController.showFailure(-1);
		}

		int type = NetworkUtil.getNetworkType(AppBootstrap.application);
		if (type == 1) {
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}

		activity.listView.setRefreshTime(DateUtil.currentTimeString());
		activity.listView.stopLoadMore();
		activity.listView.stopRefresh();
		// For example, page 3 becomes 2. ForumRefreshErrorListener has no such step.
		activity.page--;
	}
}
