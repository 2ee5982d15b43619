/*
 * Handles a failed comment request from MessageDetailActivity by logging a debug line and showing
 * a comment-failed toast. The VolleyError is not inspected, so every kind of failure gets the same
 * message.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class CommentErrorListener implements Response.ErrorListener {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a CommentErrorListener.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	CommentErrorListener(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
		ToastUtil.showToast("评论失败");
	}

}
