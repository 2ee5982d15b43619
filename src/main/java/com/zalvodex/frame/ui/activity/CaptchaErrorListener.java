/*
 * Volley error callback for captcha verification: it only shows a toast with the error text
 * appended, leaving the phone-binding screen open for another try.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class CaptchaErrorListener implements Response.ErrorListener {

	final BindPhoneActivity activity;
	CaptchaErrorListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("验证码失效或者错误" + error.toString());
	}
}
