package com.zalvodex.frame.ui.activity;

import com.android.volley.q;
import com.android.volley.b.g;
import com.zalvodex.frame.util.ToastUtil;

class CaptchaErrorListener implements q {

	final BindPhoneActivity activity;
	CaptchaErrorListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(g error) {
		ToastUtil.showToast("验证码失效或者错误" + error.toString());
	}
}
