/*
 * Error callback for the captcha-verify request: shows a toast saying the code is expired or
 * wrong, followed by the Volley error's text.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class CaptchaVerifyErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

	CaptchaVerifyErrorListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("验证码失效或者错误" + error.toString());

	}
}
