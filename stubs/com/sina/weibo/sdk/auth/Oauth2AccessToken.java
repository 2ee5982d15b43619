package com.sina.weibo.sdk.auth;

import android.os.Bundle;

// Stand-in for the Weibo SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth): uid, token, expiry.
public class Oauth2AccessToken {
	private String uid;
	private String token;
	private long expiresTime;

	public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
		if (bundle == null) {
			return null;
		}
		Oauth2AccessToken t = new Oauth2AccessToken();
		t.uid = bundle.getString("uid");
		t.token = bundle.getString("access_token");
		String expiresIn = bundle.getString("expires_in");
		if (expiresIn != null && !expiresIn.equals("0")) {
			t.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
		}
		return t;
	}

	public String getUid() {
		return uid;
	}

	public String getToken() {
		return token;
	}
}
