package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

// Stand-in for the QQ SDK's Tencent (com.tencent.tauth), acting as an installed QQ whose user agrees:
// login answers the listener with the JSON QQ gives (ret 0, openid, access_token, expires_in; the
// open id and token are derived from the app id and the app's package), shareToQzone keeps the
// request in `shared` (a test reads it) and answers success. Answers arrive on the main looper.
public class Tencent {
	public static final List<Bundle> shared = new ArrayList<Bundle>();
	/** The QQ account signed in on the phone: its open id is derived from this too (a test switches it). */
	public static String account = "";

	private final QQToken token;
	private final Context context;

	private Tencent(String appId, Context context) {
		this.token = new QQToken(appId);
		this.context = context;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId, context);
	}

	public QQToken getQQToken() {
		return token;
	}

	public String getOpenId() {
		return token.getOpenId();
	}

	public String getAccessToken() {
		return token.getAccessToken();
	}

	/**
	 * Answers at once with no QQ screen; the QQ SDK opens QQ or a web page for consent.
	 */
	public int login(Activity activity, String scope, final IUiListener listener) {
		String openId = md5(token.getAppId() + "/" + context.getPackageName() + account).toUpperCase();
		String accessToken = md5(openId + "/" + scope).toUpperCase();
		token.setAuth(openId, accessToken);
		final JSONObject answer = new JSONObject();
		try {
			answer.put("ret", 0).put("openid", openId).put("access_token", accessToken).put("expires_in", 7776000);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		answer(new Runnable() {
			public void run() {
				listener.onComplete(answer);
			}
		});
		return 0;
	}

	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		synchronized (shared) {
			shared.add(params);
		}
		answer(new Runnable() {
			public void run() {
				try {
					listener.onComplete(new JSONObject().put("ret", 0));
				} catch (JSONException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}

	/** The stand-in answered the login listener at once, so no activity result is pending. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	static void answer(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
