/*
 * Handles the reply to a send-code request: on success it disables the code button and starts the
 * countdown thread, otherwise it shows the server's msg.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class SendCodeResponseListener implements Response.Listener<JSONObject> {
	final BindPhoneActivity activity;

	SendCodeResponseListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		handleSendCodeResponse(response);
	}

	public void handleSendCodeResponse(JSONObject response) {
		if (response != null) {
			String code = response.optString("code");
			String msg = response.optString("msg");
			Logger.info("BindPhoneActivity", "response = " + response.toString());
			// code is read as a string; optString returns "" when it is missing, which goes to the
			// else branch.
			if (code.equals("200")) {
				ToastUtil.showToast("验证码已发送");
				// The button must be disabled before the thread starts, because
				// VerifyCountdownRunnable exits at once if it finds the button enabled.
				activity.getCodeButton.setEnabled(false);
				activity.getCodeButton.setTextColor(0xFFA08000);
				new Thread(activity.countdownTask).start();
			} else {
				ToastUtil.showToast(msg);
			}
		}
	}
}
