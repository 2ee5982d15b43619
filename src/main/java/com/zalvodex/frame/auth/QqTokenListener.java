/*
 * Handles the login dialog started by QqManager.loginWithToken and reports the open id and access
 * token straight to the callback, without fetching a profile. A null response, parse error or SDK
 * error becomes onError.
 */
package com.zalvodex.frame.auth;

import com.zalvodex.frame.log.Logger;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqTokenListener implements IUiListener {
	private final LoginCallback callback;
	final QqManager owner;
	QqTokenListener(final QqManager manager, final LoginCallback callback) {
		this.owner = manager;
		this.callback = callback;
	}

	@Override
	public void onCancel() {
		callback.onCancel();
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
			// A missing ret reads as -1.
			int ret = jsonResponse.optInt("ret", -1);
			// On a nonzero ret an error is reported to the callback.
			if (0 == ret) {
				Logger.info("qq", "appid:" + owner.getTencent().getOpenId());
				// Nickname, avatar and birthday arrive empty and gender as 0 on this path.
				if (callback != null) {
					callback.onSuccess(owner.getTencent().getOpenId(), 
							owner.getTencent().getAccessToken(), "", "", 0,"");
				}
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
