/*
 * Handles a failed comment post by logging it, closing the activity's loading dialog when one
 * exists and showing a comment-failed toast; HealthCommentFailListener does the same without
 * closing the dialog.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class HealthCommentErrorListener implements Response.ErrorListener{
	final HealthDetailActivity activity;

	HealthCommentErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		Logger.debug("HealthDetailActivity", "errorHealthDetailActivity");
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}
		ToastUtil.showToast("评论失败");
	}
}
