/*
 * Weibo OAuth listener used during binding: cancel and exceptions show toasts, while a completed
 * authorization stores the parsed token on the activity and, when the bundle holds a token, expiry
 * and uid, binds with the uid and token.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class WeiboAuthCallback2 implements WeiboAuthListener {
	final BindActivity activity;

	WeiboAuthCallback2(BindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
		Toast.makeText(activity, "取消", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Bundle values) {
		ToastUtil.showToast("AuthListener");
		Logger.info("EDIT", "AuthListener");
		// The parsed token is stored before the null checks, so it is set even when binding is
		// skipped.
		activity.accessToken = Oauth2AccessToken.parseAccessToken(values);
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uid = values.getString("uid");
		// expires_in is only required to be present and is not passed on.
		if (token != null && uid != null && expires_in != null) {
			activity.bindQqAccount(uid, token);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		// The exception message is shown followed by dashes.
		Toast.makeText(activity, e.getMessage() + "------", Toast.LENGTH_SHORT).show();
	}
}
