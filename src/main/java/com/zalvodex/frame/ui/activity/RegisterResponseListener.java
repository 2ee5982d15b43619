/*
 * Handles the registration reply: on code 200 it loads the returned user object into LoginManager,
 * saves it, calls AnalyzeUploader.loadRecords and application.start, and opens
 * CompleteInfoActivity with the user id. Any other code shows the server message.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.android.volley.Response;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.frame.app.AppBootstrap;

import org.json.JSONObject;

class RegisterResponseListener implements Response.Listener {
	final InPutPwdActivity activity;

	RegisterResponseListener(InPutPwdActivity activity) {
		this.activity = activity;
	}
	public void onResponse(Object response) {
		handleRegisterResponse((JSONObject) response);
	}
	public void handleRegisterResponse(JSONObject response) {
		if (response != null) {
			if(activity.loadingDialog!=null){
				activity.loadingDialog.dismiss();
			}
			Logger.info("InPutPwdActivity", "response = "
					+ response.toString());
			int code = response.optInt("code");
			String msg = response.optString("msg");
			if (code == 200) {
				Logger.info("InPutPwdActivity", "code = " + code);
				ToastUtil.showToast("注册成功");
				JSONObject userInfoObj = new JSONObject();
				userInfoObj = response.optJSONObject("object");
				LoginManager.getInstance().user.fromJson(userInfoObj);
				// loginType is set after fromJson so the parsed data cannot overwrite it, and
				// saveUser runs after it so the stored user includes it.
				LoginManager.getInstance().user.loginType = 1;
				LoginManager.getInstance().saveUser();
				AnalyzeUploader.getInstance().loadRecords();
				AppBootstrap.application.start();
				Intent intent = new Intent(activity, CompleteInfoActivity.class);
				// The id is read after the user was filled from the reply, and the password screen
				// then finishes so it is not left behind CompleteInfoActivity.
				intent.putExtra("userid", LoginManager.getInstance().user.id);
				activity.startActivity(intent);
				activity.finish();
			} else {
				ToastUtil.showToast(msg);
			}
		}
	}
}
