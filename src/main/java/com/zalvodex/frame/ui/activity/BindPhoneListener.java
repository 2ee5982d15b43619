/*
 * Handles the JSON reply to the phone-binding request. On code 200 it stores the activity's mobile
 * number on the logged-in user and persists it. On any other code it shows the server's message.
 * Either way the activity finishes, but a null reply does nothing.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class BindPhoneListener implements Response.Listener {
	
	final BindPhonePwdActivity activity;
	
	BindPhoneListener(BindPhonePwdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object json) {
		handleResponse((JSONObject)json);
	}
	
	public void handleResponse(JSONObject response) {
		if (null != response) {
			Logger.info("BindPhonePwdActivity", "response = " + response.toString());
			// optInt yields 0 when "code" is absent, so a reply without it takes the failure path.
			int code = response.optInt("code");
			String msg = response.optString("msg");
			if (code != 200) {
				Logger.debug("BindPhonePwdActivity", "errorBindPhonePwdActivity");
				ToastUtil.showToast(msg);
				activity.finish();
			} else {
				ToastUtil.showToast("绑定成功");
				// 本地存储
				LoginManager.getInstance().user.phoneNumber = activity.mobile;
				LoginManager.getInstance().saveUser();
				activity.finish();
			}
		}
	}
	
}
