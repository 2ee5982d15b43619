/*
 * Applies a nickname change once the server accepts it: on code 200 the name given at construction
 * is stored on the logged-in user and saved, and any other code shows the server message.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class HealthyNickNameListener implements Response.Listener {
	final HealthyActivity activity;
	private final String nickName;
	
	HealthyNickNameListener(HealthyActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}
	public void onResponse(Object response) {
		handleNickNameUpdate((JSONObject) response);
	}
	public void handleNickNameUpdate(JSONObject response) {
		Logger.info("HealthyActivity", "response = " + response.toString());
		if (response != null) {
			// A missing code reads as 0 through optInt, so it is treated as a failure.
			int errCode = response.optInt("code");
			String errMsg = response.optString("msg");
			if (errCode == 200) {
				LoginManager.getInstance().user.nickName = nickName;
				LoginManager.getInstance().saveUser();
			} else {
				ToastUtil.showToast(errMsg);
			}
		}
	}
}
