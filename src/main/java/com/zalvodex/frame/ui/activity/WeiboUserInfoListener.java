/*
 * Turns the Weibo user profile text into nickname, avatar and sex fields. It passes them to
 * LoginActivity.thirdPartyLogin with type 2, together with the uid and token that
 * WeiboAuthCallback cached on the activity.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboUserInfoListener implements RequestListener {
	/**
	 * Outer instance of LoginActivity.
	 */
	final LoginActivity activity;

	/**
	 * Construct a WeiboUserInfoListener.
	 * 
	 * @param loginActivity LoginActivity instance.
	 */
	WeiboUserInfoListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onComplete(String data) {
		Logger.warn("LoginActivity", "取得新浪用户信息：" + data);
		try {
			JSONObject user = new JSONObject(data);
			String nickName = user.optString("name");
			String gender = user.optString("gender");
			String icon = user.optString("profile_image_url");
			// Only a gender of exactly m maps to 1; any other value, such as f or a missing field,
			// maps to 0.
			int sex = gender.equals("m") ? 1 : 0;
			JSONObject params = new JSONObject();
			params.put("nickname", nickName);
			params.put("avatar", icon);
			params.put("sex", sex);
			activity.thirdPartyLogin(2, activity.cachedOpenId, activity.cachedToken, params);
		} catch (JSONException e) {
			// A parse failure only prints the stack trace, so no login request is sent and the
			// loading dialog is not dismissed here.
			e.printStackTrace();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Logger.warn("LoginActivity", "WeiboException=" + e);
		ToastUtil.showToast("登录出错");
		activity.loadingDialog.dismiss();
	}

}
