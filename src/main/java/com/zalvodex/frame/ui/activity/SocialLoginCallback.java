/*
 * Receives the result of a social login and forwards a success to LoginActivity.thirdPartyLogin
 * with type 3. Errors and cancellation show a toast and dismiss the loading dialog if one exists.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.auth.LoginCallback;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

class SocialLoginCallback implements LoginCallback {

	final LoginActivity activity;

	SocialLoginCallback(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onError() {
		ToastUtil.showToast("登录失败");
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(String openId, String token, String nickName, String icon, int gender, String location) {
		JSONObject user = new JSONObject();
		// If a put fails, the stack trace is printed and thirdPartyLogin still runs with the
		// fields added so far.
		try {
			user.put("nickname", nickName);
			user.put("avatar", icon);
			user.put("sex", gender);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		activity.thirdPartyLogin(3, openId, token, user);
	}

	@Override
	public void onCancel() {
		ToastUtil.showToast("登录取消");
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

}
