/*
 * Handles the logout reply. It dismisses the loading dialog first, so the dialog closes whatever
 * the outcome. On code 200 it clears the login state through LoginManager, hides the logout button
 * and confirms by toast. Other codes show the server's msg.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class LogoutResponseListener implements Response.Listener {
	final SettingActivity activity;
	LogoutResponseListener(SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {

		if (this.activity.loadingDialog != null)
			this.activity.loadingDialog.dismiss();
		if (response != null) {
			int code = response.optInt("code");
			String msg = response.optString("msg");
			if (code == 200) {
				LoginManager.getInstance().logout();
				this.activity.logoutButton.setVisibility(View.GONE);
				ToastUtil.showToast("退出登录成功");

			} else {
				ToastUtil.showToast(msg);
			}
		}

	}
}
