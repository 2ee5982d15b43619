package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the QQ SDK's UserInfo (com.tencent.connect): getUserInfo answers the JSON QQ gives
// for the signed-in open id (nickname, figureurl_qq_1/2, gender), on the main looper.
public class UserInfo {
	/** The gender QQ gives for the signed-in account (a test switches it). */
	public static String gender = "男";
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	public void getUserInfo(final IUiListener listener) {
		String openId = token.getOpenId();
		String figure = "http://qzapp.qlogo.example/qzapp/" + token.getAppId() + "/" + openId + "/";
		final JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0).put("nickname", "QQ" + openId.substring(0, 6)).put("gender", gender)
					.put("figureurl_qq_1", figure + "40").put("figureurl_qq_2", figure + "100");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(answer);
			}
		});
	}
}
