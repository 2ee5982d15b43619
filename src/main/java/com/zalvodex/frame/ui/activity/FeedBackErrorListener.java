package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.util.ToastUtil;

/**
 * Volley error callback that only shows a network error toast.
 */
class FeedBackErrorListener implements com.android.volley.q {
	final FeedBackActivity activity;

	FeedBackErrorListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.b.g error) {
		ToastUtil.showToast("网络错误");
	}
}
