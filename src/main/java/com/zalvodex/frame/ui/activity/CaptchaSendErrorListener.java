/*
 * Volley error callback for the captcha-send request. Any failure shows one fixed "sending failed"
 * toast; the error itself and the held activity are not used.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class CaptchaSendErrorListener implements Response.ErrorListener {
	final RegisterActivity activity;

	CaptchaSendErrorListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("验证码发送失败");
	}
}
