/*
 * Error handler that shows only a network-failure toast and leaves the health list, its state view
 * and the page counter as they are.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class HealthyNetworkErrorListener implements Response.ErrorListener{
	final HealthyActivity activity;
	HealthyNetworkErrorListener(HealthyActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("网络故障");
	}
}
