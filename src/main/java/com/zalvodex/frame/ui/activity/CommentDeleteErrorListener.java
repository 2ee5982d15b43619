package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Shows a delete failure toast; no state is changed.
 */
class CommentDeleteErrorListener implements q{
	final HealthDetailActivity activity;
	CommentDeleteErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void a(g error) {
		Logger.debug("HealthDetailActivity", "errorHealthDetailActivity");
		ToastUtil.showToast("删除失败");
	}
}
