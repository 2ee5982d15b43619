package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Any transport or server error gets one fixed toast; the error details are ignored.
 */
class CaptchaSendErrorListener implements q {
	final RegisterActivity activity;

	CaptchaSendErrorListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(g error) {
		ToastUtil.showToast("验证码发送失败");
	}
}
