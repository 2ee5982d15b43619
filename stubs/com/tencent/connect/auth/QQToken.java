package com.tencent.connect.auth;

// Stand-in for the QQ SDK's QQToken (com.tencent.connect.auth): app id, open id and access token.
public class QQToken {
	String appId;
	String openId;
	String accessToken;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public String getAppId() {
		return appId;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/** Sets what a sign-in gave (the QQ SDK keeps them on the token). */
	public void setAuth(String openId, String accessToken) {
		this.openId = openId;
		this.accessToken = accessToken;
	}
}
