/*
 * Handles the server reply to a city change, holding the city chosen when the request was made. On
 * code 200 it writes that city to the logged-in user and persists the user; otherwise it shows the
 * server's msg.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class CityUpdateListener implements Response.Listener {
	final EditUserInfoActivity activity;
	private final String city;

	CityUpdateListener(EditUserInfoActivity activity, String city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		Logger.info("EditUserInfoActivity", "response = " + response.toString());
		if (response != null) {
			// optInt gives 0 when code is missing, so a missing code counts as failure.
			int status = response.optInt("code");
			String msg = response.optString("msg");

			if (status != 200) {
				ToastUtil.showToast(msg);
			} else {
				LoginManager.getInstance().user.city = city;
				LoginManager.getInstance().saveUser();
			}
		}
	}
}
