/*
 * Handles a failed detail refresh by showing the failure state and, when NetworkUtil reports type
 * 1, a network-error toast, then stamping the refresh time and stopping refresh and load-more.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class HealthDetailRefreshErrorListener implements Response.ErrorListener{
	final HealthDetailActivity activity;
	HealthDetailRefreshErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}

	public void onErrorResponse(VolleyError error) {
		activity.stateHelper.showFailure(-1);
		if(NetworkUtil.getNetworkType(AppBootstrap.application)==1){
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}
		// Unlike the header error listener, this one updates the refresh time even though the load
		// failed.
		activity.listView.setRefreshTime(DateUtil.currentTimeString());
        activity.listView.stopRefresh(new int[0]);
        activity.listView.stopLoadMore();
		
	}
}
