/*
 * Handles the captcha check reply. When "code" reads "200" it opens the password step, passing the
 * phone number and the activity's pending code as extras, then closes the current screen.
 * Otherwise it shows the server message and the screen stays.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class CaptchaVerifyListener implements Response.Listener {
	
	final BindPhoneActivity activity;
	
	private final String phone;
	
	CaptchaVerifyListener(BindPhoneActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}
	
	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject)response);
	}
	
	public void handleResponse(JSONObject response) {
		if (null != response) {
			String code = response.optString("code");
			String msg = response.optString("msg");
			// The code is compared as a string; optString turns a numeric 200 into "200", and a
			// missing key gives an empty string, which fails the check.
			if (code.equals("200")) {
				ToastUtil.showToast("验证码正确");
				Intent pwd = new Intent(activity,
						BindPhonePwdActivity.class);
				pwd.putExtra("phonenum", phone);
				pwd.putExtra("captcha",
						activity.pendingCode);
				activity.startActivity(pwd);
				activity.finish();
			} else {
				ToastUtil.showToast(msg);
			}
		}
	}
}
