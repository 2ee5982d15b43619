package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Delete request failure; it shows the same toast text as a failed comment post.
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
		ToastUtil.showToast("评论失败");
	}

}
