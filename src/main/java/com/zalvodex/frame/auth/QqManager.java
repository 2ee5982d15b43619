/*
 * Wraps the Tencent SDK in a singleton for login and sharing, with one SDK object created on first
 * use and shared by all calls. login2 chains QqLoginListener and QqUserInfoListener to deliver the
 * open id, token and profile. loginWithToken uses QqTokenListener to deliver only the open id and
 * token.
 */
package com.zalvodex.frame.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.StringUtil;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqManager {
	private static QqManager instance;
	private Tencent tencent;
	private final String accountKey = "QQAcount";

	private QqManager() {

	}

	/**
	 * Synchronized so concurrent first calls create a single instance.
	 */
	public static synchronized QqManager getInstance() {
		if (instance == null) {
			instance = new QqManager();
		}
		return instance;
	}

	/**
	 * Package-private so the listeners read the open id and token from the same object that ran
	 * the login.
	 */
	final Tencent getTencent() {
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
					AppBootstrap.application);
		}

		return tencent;
	}
	
	final void fetchUserInfo(final Activity activity, final LoginCallback callback) {
		UserInfo mInfo = new UserInfo(activity, getTencent().getQQToken());
		mInfo.getUserInfo(new QqUserInfoListener(this, callback));
	}

	public void login2(final Activity activity, final LoginCallback callback) {
		IUiListener listener = new QqLoginListener(this, callback, activity);
		getTencent().login(activity, "all", listener);
	}
	
	public void shareToQzone2(Activity activity, String title, String summary, String imageUrl, String targetUrl) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> imgs = new ArrayList<String>();
		// A blank imageUrl is replaced with a fixed default image address, and the share gets a
		// one-element list.
		imgs.add(StringUtil.isBlank(imageUrl)?"http://resource.service.example/ic_launcher.png":imageUrl);
		params.putStringArrayList("imageUrl", imgs);

		getTencent().shareToQzone(activity, params, new QqShareListener(this));
	}

	public void loginWithToken(final Activity activity, final LoginCallback callback) {
		IUiListener listener = new QqTokenListener(this, callback);  
		getTencent().login(activity, "all", listener);
	}

	/**
	 * Hands the login activity's result on to the SDK, which answers the pending login listener.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		getTencent().onActivityResult(requestCode, resultCode, data);
	}
}
