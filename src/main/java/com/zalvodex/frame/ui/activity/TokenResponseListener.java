/*
 * Handles the upload token reply. On code 200 it keeps object.token on the activity and starts the
 * avatar upload with it; otherwise it shows the server's msg.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class TokenResponseListener implements Response.Listener {
	final EditUserInfoActivity activity;

	TokenResponseListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		if (response != null) {
			// the response carries the upload token, so only the code is logged
			Logger.info("EditUserInfoActivity", "code = " + response.optInt("code"));
			JSONObject object = response.optJSONObject("object");
			int status = response.optInt("code");
			if (status == 200) {
				// The token is stored before uploadAvatar runs, so it is already on the activity
				// during the upload.
				activity.token = object.optString("token");
				activity.uploadAvatar(activity.token);
			} else {
				ToastUtil.showToast(response.optString("msg"));
			}
		}
	}
}
