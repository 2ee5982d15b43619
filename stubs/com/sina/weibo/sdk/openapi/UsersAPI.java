package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the Weibo SDK's UsersAPI (com.sina.weibo.sdk.openapi): show(uid) answers the user JSON
// Weibo gives (id, name, gender, profile_image_url) on the main looper.
public class UsersAPI {
	/**
	 * The token is ignored here, unlike the Weibo SDK.
	 */
	public UsersAPI(Context context, String appKey, Oauth2AccessToken token) {
	}

	public void show(long uid, final RequestListener listener) {
		final String answer;
		try {
			answer = new JSONObject().put("id", uid).put("name", "Weibo" + uid % 1000000).put("gender", "m")
					.put("profile_image_url", "http://tp.sinaimg.example/" + uid + "/50/1").toString();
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
