/*
 * Error listener for paged list loads: it shows the failure view for an empty list, ends refresh
 * and load-more, and steps the page counter back by one.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class SplitErrorListener implements Response.ErrorListener{
	final SplitDetailActivity activity;

	SplitErrorListener(SplitDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// A null or empty tucaoList gets the failure view; a non-empty one keeps its rows.
		if (activity.tucaoList == null || activity.tucaoList.size() == 0) {
			activity.loadStateView.showFailure(-1);
		}
		// The network tip toast appears only when getNetworkType returns 1.
		if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}
		activity.listView.setRefreshTime(DateUtil.currentTimeString());
		activity.listView.stopLoadMore(new int[0]);
		activity.listView.stopRefresh();
		// Lowers the page counter after the failure, e.g. page 3 becomes 2.
		activity.page--;
	}
}
