/*
 * Turns the profile answer requested by QqManager.fetchUserInfo into one onSuccess call with the
 * open id, token, nickname, avatar and gender; birthday is always empty. A null response, bad JSON
 * or SDK error becomes onError, and cancel becomes onCancel.
 */
package com.zalvodex.frame.auth;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
	private final LoginCallback callback;
	final QqManager owner;

	QqUserInfoListener(QqManager manager, LoginCallback callback) {
		this.owner = manager;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		if (callback != null) {
			callback.onCancel();
		}
	}

	@Override
	public void onComplete(Object response) {
		if (null == response) {
			if (callback != null) {
				callback.onError();
			}

			return;
		}
		Logger.info("login", response.toString());
		try {
			JSONObject jsonResponse = new JSONObject(response.toString());
			// A missing nickname becomes an empty string.
			String nickName = jsonResponse.optString("nickname");
			String avatarUrl = "";
			// Prefers figureurl_qq_2 and falls back to figureurl_qq_1 when it is blank; if both
			// are missing the avatar is empty.
			avatarUrl = StringUtil.isBlank(jsonResponse.optString("figureurl_qq_2")) ? jsonResponse
					.optString("figureurl_qq_1") : jsonResponse
					.optString("figureurl_qq_2");
			String gender = jsonResponse.optString("gender");

			boolean male = false;
			// An empty gender leaves the value at 0. A nonempty gender gives 0 only when it is
			// "女", and 1 otherwise.
			if (!StringUtil.isBlank(gender)) {

				// The comparison uses the sex_woman resource string, so only that exact text
				// counts.
				if (AppBootstrap.getResourceString(R.string.sex_woman)
						.equals(gender)) {
					male = false;
				} else {
					male = true;
				}
			}
			if (callback != null) {
				callback.onSuccess(owner.getTencent().getOpenId(), owner.getTencent()
						.getAccessToken(), nickName, avatarUrl, male ? 1 : 0,"");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError();
			}
		}

	}

	@Override
	public void onError(UiError e) {
		if (callback != null) {
			callback.onError();
		}
	}

}
