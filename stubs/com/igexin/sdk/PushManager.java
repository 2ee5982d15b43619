package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk). initialize() registers the app:
// it makes a client id once (kept in the app's preferences, as Getui keeps it) and delivers it to
// the app's receiver; deliverPayload() delivers a pass-through message as Getui does. Both are
// broadcasts to the app's package with action "com.igexin.sdk.action.<PUSH_APPID meta-data>" and the
// extras Getui sends: action 10002 + clientid, or action 10001 + payload (bytes).
public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		String cid = prefs.getString("clientid", null);
		if (cid == null) {
			cid = UUID.nameUUIDFromBytes((context.getPackageName() + "/" + UUID.randomUUID()).getBytes())
					.toString().replace("-", "");
			prefs.edit().putString("clientid", cid).commit();
		}
		context.sendBroadcast(intent(context).putExtra("action", 10002).putExtra("clientid", cid));
	}

	public String getClientid(Context context) {
		return prefs(context).getString("clientid", null);
	}

	/** Delivers a pass-through message to the app's receiver, as the Getui service does when one arrives. */
	public static void deliverPayload(Context context, byte[] payload) {
		context.sendBroadcast(intent(context).putExtra("action", 10001).putExtra("payload", payload));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("getui", Context.MODE_PRIVATE);
	}

	private static Intent intent(Context context) {
		String appId = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			appId = info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		return new Intent("com.igexin.sdk.action." + appId).setPackage(context.getPackageName());
	}
}
