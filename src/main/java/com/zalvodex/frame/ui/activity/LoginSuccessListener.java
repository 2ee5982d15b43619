/*
 * Handles the reply to a password login. The loading dialog is dismissed first, and a code other
 * than 200 shows the server's msg text. A 200 reply fills the shared LoginManager user from the
 * object field and saves it.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.event.TwoActionObserverHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class LoginSuccessListener implements Response.Listener<JSONObject> {

	final LoginActivity activity;

	LoginSuccessListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The dialog is dismissed for every reply, including a null one, before anything else is
		// checked.
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (response != null) {
			Logger.info("LoginActivity", "response = " + response.toString());
			int code = response.optInt("code");
			String msg = null;
			if (code != 200) {
				Logger.debug("LoginActivity", "errorLoginActivity");
				msg = response.optString("msg");
				ToastUtil.showToast(msg);
			} else {
				Logger.info("LoginActivity", "code = " + code);
				JSONObject jobj = new JSONObject();
				jobj = response.optJSONObject("object");
				LoginManager.getInstance().user.fromJson(jobj);
				// Password logins are marked with type 1; in this document SocialLoginCallback and
				// WeiboUserInfoListener pass 3 and 2 to thirdPartyLogin instead.
				LoginManager.getInstance().user.loginType = 1;
				LoginManager.getInstance().saveUser();
				ToastUtil.showToast("登录成功");
				// Records are loaded only after the user is saved, then the login observers are told and the
				// activity closes.
				AnalyzeUploader.getInstance().loadRecords();
				TwoActionObserverHub.notifySecond();
				activity.finish();
			}
		}
	}

}
