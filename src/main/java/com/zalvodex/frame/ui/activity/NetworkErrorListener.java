package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.util.ToastUtil;

/**
 * Volley error callback that only shows a network warning.
 */
class NetworkErrorListener implements com.android.volley.q {
	final EditUserInfoActivity activity;

	NetworkErrorListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.b.g error) {
		ToastUtil.showToast("网络不是很好哦");
	}
}
