/*
 * Shows a fixed network-error toast for any failed feedback request; the activity stays open, so
 * the user can send again.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class FeedBackErrorListener implements Response.ErrorListener {
	final FeedBackActivity activity;

	FeedBackErrorListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("网络错误");
	}
}
