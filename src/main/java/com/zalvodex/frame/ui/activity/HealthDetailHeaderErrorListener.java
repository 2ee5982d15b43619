/*
 * Handles a failed load of the health detail: it stops the list's refresh and load-more indicators
 * and switches the state view to failure.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class HealthDetailHeaderErrorListener implements Response.ErrorListener{
	final HealthDetailActivity activity;
	HealthDetailHeaderErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		// Unlike HealthDetailRefreshErrorListener, this handler does not update the refresh time.
		activity.listView.stopRefresh(new int[0]);
        activity.listView.stopLoadMore();
		activity.stateHelper.showFailure(-1);
		// 跳出网络连接错误的提示
		if(NetworkUtil.getNetworkType(AppBootstrap.application)==1){
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}
		
	}
}
