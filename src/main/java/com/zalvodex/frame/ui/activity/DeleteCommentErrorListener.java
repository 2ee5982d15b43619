package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Delete request failure: shows the delete-failed toast.
 */
class DeleteCommentErrorListener implements q {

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
	public void a(g error) {
		Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
		ToastUtil.showToast("删除失败");
	}

}
