/*
 * Handles the result of the login dialog started by QqManager.login2. Cancel and error go straight
 * to the callback. A completed login with ret 0 does not report success itself; instead QqManager
 * fetches the user profile, and that listener calls onSuccess.
 */
package com.zalvodex.frame.auth;

import android.app.Activity;

import com.zalvodex.frame.log.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqLoginListener implements IUiListener {
	private final LoginCallback callback;
	private final Activity activity;
	final QqManager owner;
	QqLoginListener(QqManager manager, final LoginCallback callback, final Activity activity) {
		this.owner = manager;
		this.callback = callback;
		this.activity = activity;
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
		try {
			JSONObject jsonResponse = new JSONObject(response.toString());
			Logger.info("qqacount", "ret = " + jsonResponse.optInt("ret", -1));
			// A missing ret reads as -1 and so counts as a failure.
			int ret = jsonResponse.optInt("ret", -1);
			// A nonzero ret or a JSON parse error reports an error to the callback.
			if (0 == ret) {
				Logger.info("qq", "appid:" + owner.getTencent().getOpenId());
				// The callback is passed on, so the profile listener reports the final outcome.
				owner.fetchUserInfo(activity, callback);
			} else if (callback != null) {
				callback.onError();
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
