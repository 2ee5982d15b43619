package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.util.ToastUtil;

class SendCodeErrorListener implements com.android.volley.q {
	final BindPhoneActivity activity;

	SendCodeErrorListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(com.android.volley.b.g error) {
		// The error details are not shown to the user.
		ToastUtil.showToast("验证码发送失败");
	}
}
