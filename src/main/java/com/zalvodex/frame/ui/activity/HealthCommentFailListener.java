/*
 * Error handler that logs a failed comment request and shows a comment-failed toast, leaving the
 * loading dialog as it is, unlike HealthCommentErrorListener.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class HealthCommentFailListener implements Response.ErrorListener{
	final HealthDetailActivity activity;

	HealthCommentFailListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		Logger.debug("HealthDetailActivity", "onErrorResponseHealthDetailActivity");
		ToastUtil.showToast("评论失败");
	}
}
