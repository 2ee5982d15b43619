package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Delete request failure: shows the delete-failed toast.
 */
class DeleteCommentErrorListener implements Response.ErrorListener {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a DeleteCommentErrorListener.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	DeleteCommentErrorListener(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
		ToastUtil.showToast("删除失败");
	}

}
