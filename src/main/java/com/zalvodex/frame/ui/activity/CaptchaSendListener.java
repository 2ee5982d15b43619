/*
 * Handles the captcha-send reply. On code "200" it confirms by toast, disables the register
 * screen's code button, recolours it and starts the activity's countdown task on a new thread. Any
 * other code shows the server's msg, and a null reply does nothing.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class CaptchaSendListener implements Response.Listener {
	final RegisterActivity activity;

	CaptchaSendListener(RegisterActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {

		if (response != null) {
			String code = response.optString("code");
			String msg = response.optString("msg");
			Logger.info("LoginActivity", "response = " + response.toString());
			// The code is compared as a string; optString turns a numeric 200 into "200", and a
			// missing code gives "", which falls to the else branch.
			if (code.equals("200")) {
				ToastUtil.showToast("验证码已发送");
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setTextColor(-6258688);

				new Thread(activity.countdownTask).start();

			} else {
				ToastUtil.showToast(msg);
			}
		}
	}
}
