/*
 * Error handler that only shows a network-failure toast and leaves the health detail screen's list
 * and state view unchanged.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class HealthDetailNetworkErrorListener implements Response.ErrorListener{

	final HealthDetailActivity activity;
	HealthDetailNetworkErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("网络故障");
	}
}
