/*
 * Handles the reply to a nickname change. The new nickname is kept from construction, and it is
 * written into the LoginManager user and saved only when the server answers with code 200.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class NicknameUpdateListener3 implements Response.Listener<JSONObject> {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;
	/**
	 * Temporary nickname.
	 */
	private final String nickname;

	/**
	 * Constructs a NicknameUpdateListener3.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 * @param newNickname temporary nickname.
	 */
	NicknameUpdateListener3(MessageDetailActivity detailActivity, String newNickname) {
		activity = detailActivity;
		nickname = newNickname;
	}

	@Override
	public void onResponse(JSONObject response) {
		// The reply is logged before the null check, so a null reply logs the text null and then
		// changes nothing.
		Logger.info("ForumDetailActivity", "response = " + response);
		if (response != null) {
			int code = response.optInt("code");
			String msg = null;
			msg = response.optString("msg");
			if (code != 200) {
				// On rejection the stored user keeps its old nickname, and the server's msg text
				// is shown.
				ToastUtil.showToast(msg);
			} else {
				LoginManager.getInstance().user.nickName = nickname;
				LoginManager.getInstance().saveUser();
			}
		}
	}
}
