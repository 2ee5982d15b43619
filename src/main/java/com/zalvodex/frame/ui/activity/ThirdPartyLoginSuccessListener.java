/*
 * Handles the server reply to a third-party login. It mirrors LoginSuccessListener, but it marks
 * the saved user with the loginType given at construction.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.event.TwoActionObserverHub;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class ThirdPartyLoginSuccessListener implements Response.Listener<JSONObject> {

	/**
	 * Outer instance of LoginActivity.
	 */
	final LoginActivity activity;
	/**
	 * The third party login type.
	 */
	private final int loginType;

	/**
	 * Construct a ThirdPartyLoginSuccessListener.
	 * 
	 * @param loginActivity LoginActivity instance.
	 * @param type the third party login type.
	 */
	ThirdPartyLoginSuccessListener(LoginActivity loginActivity, int type) {
		activity = loginActivity;
		loginType = type;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		// A null reply shows a login-failed toast, while a non-null reply with a code other than
		// 200 shows nothing. In both cases the dialog is already dismissed and the activity stays
		// open.
		if (response != null) {
			Logger.info("LoginActivity", "response = " + response.toString());
			int code = response.optInt("code");
			if (code == 200) {
				Logger.info("LoginActivity", "code = " + code);
				JSONObject jobj = new JSONObject();
				jobj = response.optJSONObject("object");
				LoginManager.getInstance().user.fromJson(jobj);
				LoginManager.getInstance().user.loginType = loginType;
				LoginManager.getInstance().saveUser();
				ToastUtil.showToast("登录成功");
				// As with password login, records are loaded and observers are notified only after
				// the user is saved, and the activity closes last.
				AnalyzeUploader.getInstance().loadRecords();
				TwoActionObserverHub.notifySecond();
				activity.finish();
			}
		} else {
			ToastUtil.showToast("登录失败");
		}
	}

}
