package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Comment request failure; only logs and shows a failure toast.
 */
class CommentErrorListener implements q {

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
	public void a(g error) {
		Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
		// Shows the same toast whatever the error type.
		ToastUtil.showToast("评论失败");
	}

}
