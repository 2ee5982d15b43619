/*
 * Handles a failed page load of the health list: it shows the failure view only if the list is
 * empty, may show a network toast, stops the list indicators and steps the shared page counter
 * back by one.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class HealthyLoadErrorListener implements Response.ErrorListener{
	final HealthyActivity activity;
	HealthyLoadErrorListener(HealthyActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		// When items are already shown, the list stays visible instead of being replaced by the
		// failure view.
		if(activity.items==null||activity.items.size()==0)
		{
			activity.loadStateView.showFailure(-1);
		}
		if(NetworkUtil.getNetworkType(AppBootstrap.application)==1){
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}
		activity.listView.setRefreshTime(DateUtil.currentTimeString());
        activity.listView.stopRefresh(new int[0]);
        activity.listView.stopLoadMore();
        activity.page--;
	}
}
