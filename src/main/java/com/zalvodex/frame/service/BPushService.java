/*
 * Starts the push SDK and reports this device's push client id to the server. onCreate builds a
 * Volley queue, reads the push app id, secret and key from manifest meta-data, initializes the
 * push manager, and posts the client id if one is already available. uploadClientId sends the id
 * as a JSON POST, adding the user id when the user is logged in; a success is only logged and
 * errors are ignored.
 */
package com.zalvodex.frame.service;

import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.StringUtil;
import com.igexin.sdk.PushManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BPushService extends Service {
	
	public final String 	TAG = "BPushService";
	
	private String appKey = "";
	private String appSecret = "";
	private String appId = "";
	private RequestQueue requestQueue;
	
	/**
	 * onCreate must have run first, because requestQueue is only created there.
	 */
	public void uploadClientId(String cid) { 
		JSONObject obj = new JSONObject();
		try {
			obj.put("cid", cid);
			// uid is added only for a logged-in user, so an anonymous device registers by cid
			// alone.
			if (LoginManager.getInstance().isLoggedIn()) {
				obj.put("uid", LoginManager.getInstance().user.id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TokenJsonRequest req = new TokenJsonRequest(Request.Method.POST, "http://api.example/sys/cid/", obj, new PushResponseListener(this), new PushErrorListener(this));
		// Caching is turned off so that each registration really reaches the server.
		req.setShouldCache(false);
		requestQueue.add(req);
	}
	
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.logEvent(AnalyticsEvent.ServiceStart);

		this.requestQueue = Volley.newRequestQueue(this);
	
		String pkgName = this.getApplicationContext().getPackageName();
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				this.appId = appInfo.metaData.getString("PUSH_APPID");
				this.appSecret = appInfo.metaData.getString("PUSH_APPSECRET");
				// PUSH_APPKEY is read with get and then toString, so a numeric meta-data value
				// still becomes a string; a missing key sets appKey to null.
				this.appKey = appInfo.metaData.get("PUSH_APPKEY") != null ? appInfo.metaData.get("PUSH_APPKEY").toString() : null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		Logger.info(TAG, "appid= " + appId);
		PushManager.getInstance().initialize(this.getApplicationContext());
		String cid = PushManager.getInstance().getClientid(AppBootstrap.application);
		
		Log.e("clientid", " ClientID:" + cid);
		
		// 上传此用户的clientid到服务器端
		if (!StringUtil.isBlank(cid)) {
			uploadClientId(cid);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.logEvent(AnalyticsEvent.ServiceKill);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
}
