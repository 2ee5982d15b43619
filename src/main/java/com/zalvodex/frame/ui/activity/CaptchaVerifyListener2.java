/*
 * Handles the captcha-verify reply. On code "200" it opens the password-entry screen with the
 * phone number given at construction and the activity's verifyCode as extras. Other codes show the
 * server's msg, and a null reply does nothing.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class CaptchaVerifyListener2 implements Response.Listener {
	final RegisterActivity activity;
	private final String phoneNum;

	CaptchaVerifyListener2(RegisterActivity activity, String num){
		this.activity = activity;
		this.phoneNum = num;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {

		if (response != null) {
			String code = response.optString("code");
			String msg = response.optString("msg");
			if (code.equals("200")) {

				ToastUtil.showToast("验证码正确");
				Intent intent = new Intent(activity, InPutPwdActivity.class);
				intent.putExtra("phonenum", phoneNum);
				intent.putExtra("captcha", activity.verifyCode);

				activity.startActivity(intent);
				// Finishing after the start removes the register screen from the back stack, so
				// pressing back from password entry does not return here.
				activity.finish();

			} else {
				ToastUtil.showToast(msg);
			}
		}
	}
}
