/*
 * Receives the Weibo SDK authorization result for LoginActivity. On completion it parses the
 * access token, and when the bundle has access_token, uid and expires_in, it caches uid and token
 * on the activity and asks for the user's profile. Cancel and SDK errors dismiss the loading
 * dialog and show a toast.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
	/**
	 * Outer instance of LoginActivity.
	 */
	final LoginActivity activity;

	/**
	 * Construct a WeiboAuthCallback.
	 * 
	 * @param loginActivity LoginActivity instance.
	 */
	WeiboAuthCallback(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onCancel() {
		activity.loadingDialog.dismiss();
		Toast.makeText(activity, "取消登录", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle values) {
		activity.sinaAccessToken = Oauth2AccessToken.parseAccessToken(values);
		String token = values.getString("access_token");
		String uid = values.getString("uid");
		String exp = values.getString("expires_in");
		Logger.info("LoginActivity", "Bundle");
		// If any of the three values is missing, nothing else happens and the loading dialog stays
		// up.
		if (token != null && uid != null && exp != null) {
			// WeiboUserInfoListener reads cachedOpenId and cachedToken when it calls
			// thirdPartyLogin, so they are set here before fetchSinaUser runs.
			activity.cachedOpenId = uid;
			activity.cachedToken = token;
			// The token is masked in the log; only uid and expires_in are written.
			Logger.debug("LoginActivity", "token:*** uid:" + uid + " expires_in" + exp);
			activity.fetchSinaUser(uid);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Logger.warn("LoginActivity", "WeiboException=" + e);
		ToastUtil.showToast("登录出错");
		activity.loadingDialog.dismiss();
	}
}
