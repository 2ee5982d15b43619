package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.util.ToastUtil;

/**
 * The toast adds the error's toString, so the raw error text reaches the user.
 */
class CaptchaVerifyErrorListener implements q {
	final RegisterActivity activity;

	CaptchaVerifyErrorListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(g error) {
		ToastUtil.showToast("验证码失效或者错误" + error.toString());

	}
}
