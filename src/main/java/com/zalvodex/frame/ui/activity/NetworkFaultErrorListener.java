/*
 * Shows a fixed network-fault toast for a failed EditUserInfoActivity request; no view, dialog or
 * user field is touched.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class NetworkFaultErrorListener implements Response.ErrorListener {
	final EditUserInfoActivity activity;

	NetworkFaultErrorListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("网络故障");
	}
}
