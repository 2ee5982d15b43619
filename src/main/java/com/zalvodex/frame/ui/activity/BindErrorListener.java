package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.util.ToastUtil;

class BindErrorListener implements com.android.volley.q {
	final BindActivity activity;

	BindErrorListener(BindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.b.g error) {
		// The error details are not shown to the user.
		ToastUtil.showToast("绑定失败");
	}
}
