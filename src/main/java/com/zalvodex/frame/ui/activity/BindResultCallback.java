/*
 * Receives the outcome of a third-party login used for binding: cancel and error only show toasts,
 * while success hands the credentials to the activity.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.auth.LoginCallback;
import com.zalvodex.frame.util.ToastUtil;

class BindResultCallback implements LoginCallback {
	final BindActivity activity;

	BindResultCallback(BindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError() {
		ToastUtil.showToast("绑定失败");
	}

	@Override
	public void onSuccess(String openId, String accessToken, String refreshToken, String expireTime, int platform, String nickName) {
		// Only openId and accessToken are forwarded; the refresh token, expiry, platform and
		// nickname are ignored here.
		activity.bindQq(openId, accessToken);
	}

	@Override
	public void onCancel() {
		ToastUtil.showToast("绑定取消");
	}
}
