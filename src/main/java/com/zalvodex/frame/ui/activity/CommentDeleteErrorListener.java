/*
 * Handles a failed comment-delete request from HealthDetailActivity by logging it and showing a
 * delete-failed toast, leaving the comment list and adapter untouched.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class CommentDeleteErrorListener implements Response.ErrorListener{
	final HealthDetailActivity activity;
	CommentDeleteErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		Logger.debug("HealthDetailActivity", "errorHealthDetailActivity");
		ToastUtil.showToast("删除失败");
	}
}
