/*
 * Shows a fixed network-fault toast for a failed forum request and leaves the list, the status
 * views and the page counter untouched.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class ForumErrorListener implements Response.ErrorListener {
	final ForumActivity activity;

	ForumErrorListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("网络故障");
	}
}
