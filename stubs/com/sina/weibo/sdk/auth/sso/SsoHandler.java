package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.math.BigInteger;
import java.security.MessageDigest;

// Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso), acting as an installed Weibo
// client whose user agrees: authorize answers the listener on the main looper with the Bundle Weibo
// gives (uid, access_token, expires_in; uid and token derived from the app key, the app's package
// and the scope).
public class SsoHandler {
	/** The Weibo account signed in on the phone: its uid is derived from this too (a test switches it). */
	public static String account = "";
	private final Activity activity;
	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	/**
	 * Nothing is shown here; the Weibo SDK opens the Weibo client or a web page for consent.
	 */
	public void authorize(final WeiboAuthListener listener) {
		String seed = authInfo.getAppKey() + "/" + activity.getPackageName() + account;
		final Bundle values = new Bundle();
		values.putString("uid", new BigInteger(1, md5(seed)).mod(BigInteger.TEN.pow(10)).add(BigInteger.TEN.pow(9)).toString());
		values.putString("access_token", "2.00" + String.format("%032x", new BigInteger(1, md5(seed + "/" + authInfo.getScope()))));
		values.putString("expires_in", "157679999");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	/** The client's answer went straight to the listener in authorize, so no activity result is pending. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}

	private static byte[] md5(String s) {
		try {
			return MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
