/*
 * Shows "验证码发送失败" when the send-code request fails; the code button and countdown are left
 * unchanged.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class SendCodeErrorListener implements Response.ErrorListener {
	final BindPhoneActivity activity;

	SendCodeErrorListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("验证码发送失败");
	}
}
