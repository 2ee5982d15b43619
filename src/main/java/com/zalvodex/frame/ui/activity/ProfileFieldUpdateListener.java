/*
 * Handles the reply to an int profile field update, holding the key and value that were sent. On
 * code 200 it copies the value into the matching field of the logged-in user, shows a success
 * toast and persists the user.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class ProfileFieldUpdateListener implements Response.Listener {
	final EditUserInfoActivity activity;
	private final String key;
	private final int value;

	ProfileFieldUpdateListener(EditUserInfoActivity activity, String key, int value) {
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
				// Keys other than birthday, weight, height and sex change nothing, yet the toast
				// and the save still run.
				if (key.equals("birthday")) {
					LoginManager.getInstance().user.birthday = value;
				}
				if (key.equals("weight")) {
					LoginManager.getInstance().user.weight = value;
				}
				if (key.equals("height")) {
					LoginManager.getInstance().user.height = value;
				}

				if (key.equals("sex")) {
					// Mirrors SexSelectListener: 1 maps back to "男", and 0 or any other value maps
					// to "女".
					if (value == 1) {
						LoginManager.getInstance().user.sex = "男";
					} else {
						LoginManager.getInstance().user.sex = "女";
					}
				}
				ToastUtil.showToast("修改成功");
				LoginManager.getInstance().saveUser();
			}
		}
	}
}
