/*
 * Handles the reply to a text profile field update, holding the key and value that were sent. On
 * code 200 it copies the value into the matching user field and persists the user, without a
 * success toast.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class UpdateUserInfoListener implements Response.Listener {
	final EditUserInfoActivity activity;
	private final String key;
	private final String value;

	UpdateUserInfoListener(EditUserInfoActivity activity, String key, String value) {
		this.activity = activity;
		this.key = key;
		this.value = value;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		Logger.info("EditUserInfoActivity", "response = " + response.toString());
		if (response != null) {
			int status = response.optInt("code");
			String msg = response.optString("msg");

			if (status != 200) {
				ToastUtil.showToast(msg);
			} else {
				if (key.equals("nickname")) {
					LoginManager.getInstance().user.nickName = value;
				}
				if (key.equals("avatar")) {
					// The value is a resource key, as AvatarUploadCompleteHandler sends it, so the
					// stored avatar becomes the resource host followed by that key.
					LoginManager.getInstance().user.avatar = "http://resource.demo-app.example/@" + value;
				}
				if (key.equals("motto")) {
					// The "motto" key is stored as the user's sign.
					LoginManager.getInstance().user.sign = value;
				}
				LoginManager.getInstance().saveUser();
			}
		}
	}
}
