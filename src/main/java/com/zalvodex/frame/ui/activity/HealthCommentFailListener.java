package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Reports a comment failure with a toast only and does not touch any dialog.
 */
class HealthCommentFailListener implements q{
	final HealthDetailActivity activity;

	HealthCommentFailListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void a(g error) {
		Logger.debug("HealthDetailActivity", "onErrorResponseHealthDetailActivity");
		ToastUtil.showToast("评论失败");
	}
}
