/*
 * Handles ForumActivity's nickname change reply, holding the nickname that was sent. Code 200
 * writes it to the logged-in user's nickName and persists the user; any other code shows the
 * server's msg.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class NicknameUpdateListener implements Response.Listener {
	final ForumActivity activity;
	private final String nickname;

	NicknameUpdateListener(ForumActivity activity, String nickname) {
		this.activity = activity;
		this.nickname = nickname;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		Logger.info("ForumActivity", "response = " + response.toString());
		if (response != null) {
			int status = response.optInt("code");
			String msg = response.optString("msg");

			if (status != 200) {
				ToastUtil.showToast(msg);
			} else {
				// No success toast is shown here, unlike in ProfileFieldUpdateListener.
				LoginManager.getInstance().user.nickName = nickname;
				LoginManager.getInstance().saveUser();
			}
		}
	}
}
