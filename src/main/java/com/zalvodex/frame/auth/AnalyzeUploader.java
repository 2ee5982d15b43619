/*
 * Keeps a persisted queue of records and posts them to the server one at a time over Volley, and
 * stores per-user scores and a tip in preferences. uploadNext sends only the head record. On a
 * code-200 reply UploadSuccessListener removes that record, saves the queue and calls uploadNext
 * again, so the queue drains in order. loadRecords works only for a logged-in user: it restores
 * the queue and starts that chain.
 */
package com.zalvodex.frame.auth;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.DateUtil;
import com.lorrovia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeUploader {
	private static AnalyzeUploader instance;
	public boolean enabled = false;
	public long pendingTime = 0;
	public long pendingDuration = 0;

	public int dailyScore;
	public int lastScore;
	public String lastTip;

	/**
	 * Records waiting to be sent, oldest first; index 0 is the one in flight and leaves the queue
	 * only after a code-200 reply.
	 */
	public JSONArray uploadQueue = new JSONArray();

	public RequestQueue requestQueue;

	public AnalyzeUploader() {
		dailyScore = 0;
		lastScore = 0;
		lastTip = AppBootstrap.getResourceString(R.string.fragment_default_tip);
		// AppBootstrap.application must be set before the first getInstance call, because the
		// Volley queue is built from it here.
		requestQueue = Volley.newRequestQueue(AppBootstrap.application);
	}

	public static AnalyzeUploader getInstance() {
		if (instance == null) {
			instance = new AnalyzeUploader();
		}

		return instance;
	}

	/**
	 * Appends "u" and the user id when logged in, so stored values stay per user: "lastscore" for
	 * user 42 becomes "lastscoreu42", and stays "lastscore" when logged out.
	 */
	public String getUserScopedKey(String key) {
		String ukey = key;
		if (LoginManager.getInstance().isLoggedIn()) {
			ukey += "u" + LoginManager.getInstance().user.id;
		}
		return ukey;
	}

	public void addRecord(JSONObject jo2) {
		// 添加到队列中
		uploadQueue.put(jo2);
		saveQueue();
	}

	/**
	 * Writes the queue to "savekey", where loadRecords reads it.
	 */
	public void saveQueue() {
		PreferenceHelper.getInstance().saveBytes("savekey", uploadQueue.toString().getBytes(), false);
	}

	public void upload(JSONObject jo2) {

		JSONObject jo = new JSONObject();
		try {
			jo.put("uid", LoginManager.getInstance().user.id);
			// Example: begintime 1000 and stoptime 61000 give a duration of 60000.
			long duration = jo2.optLong("stoptime") - jo2.optLong("begintime");
			jo.put("duration", duration);
			jo.put("shape", jo2.optString("shape"));
			jo.put("color", jo2.optString("color"));
			jo.put("volume", jo2.optString("volume"));
			
			// A record without faildate reads 0 here, so the value becomes the current epoch time
			// in milliseconds.
			long offlineTime = System.currentTimeMillis()-jo2.optLong("faildate");
			jo.put("offlineDuration", offlineTime);
			Logger.info("ShitAnalyzeManager", "json = " + jo.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		TokenJsonRequest request = new TokenJsonRequest(
				Request.Method.POST, "http://service.example/api/shit/poo", jo,
				new UploadSuccessListener(this),
				new UploadErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	public boolean hasPending() {
		return uploadQueue != null && uploadQueue.length() > 0;
	}

	/**
	 * Posts the head record without removing it; a failed or non-200 reply leaves it at the head,
	 * so the same record is sent again on the next call.
	 */
	public void uploadNext() {
		if (uploadQueue != null && uploadQueue.length() > 0) {
			JSONObject jo = uploadQueue.optJSONObject(0);
			upload(jo);
		}

	}

	public void loadRecords() {
		if (LoginManager.getInstance().isLoggedIn()) {
			// Today's score is keyed by the date string from DateUtil, scoped to the user, so a
			// new day starts at the fallback 0.
			dailyScore = PreferenceHelper.getInstance().getInt2(getUserScopedKey(DateUtil.todayDateString()), 0);

			lastScore = PreferenceHelper.getInstance().getInt2(getUserScopedKey("lastscore"), 0);
			lastTip = PreferenceHelper.getInstance().getStringSafe(getUserScopedKey("lasttip"), false);
			if ((lastTip != null && lastTip.length() > 0)) {

			} else {
				// Runs when the first read gives null or empty, retrying the same key with the
				// flag set to true.
				lastTip = PreferenceHelper.getInstance().getStringSafe(getUserScopedKey("lasttip"), true);
			}

			// The queue key is not user-scoped, unlike the score and tip keys.
			String uploadStr = PreferenceHelper.getInstance().getStringSafe("savekey", false);

			if (uploadStr != null && uploadStr.length() > 0) {
				try {
					uploadQueue = new JSONArray(uploadStr);
					Logger.info("ShitAnalyzeManager", "uploadJa = " + uploadQueue.toString());
				} catch (JSONException e) {

					e.printStackTrace();
				}

				PreferenceHelper.getInstance().putBytes("savekey",uploadStr.getBytes());
				PreferenceHelper.getInstance().commit();
			} else {
				// When the false read finds nothing, the true read is tried; a hit is rewritten
				// through the same saveBytes call that saveQueue uses, then parsed.
				String oldSave = PreferenceHelper.getInstance().getStringSafe("savekey", true);
				if (oldSave != null &&  oldSave.length() > 0) {
					PreferenceHelper.getInstance().saveBytes("savekey",oldSave.getBytes(), false);
					PreferenceHelper.getInstance().commit();
					try {
						uploadQueue = new JSONArray(oldSave);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Logger.info("ShitAnalyzeManager", "uploadJa = " + uploadQueue.toString());
				}

			}
			// Starts sending the restored queue; if parsing failed, the queue keeps its earlier
			// contents.
			uploadNext();
		}
	}
	/**
	 * Writes the current scores and tip under the user-scoped keys that loadRecords reads, then
	 * commits.
	 */
	public void saveRecords() {
		PreferenceHelper.getInstance().putInt(getUserScopedKey(DateUtil.todayDateString()), dailyScore);
		PreferenceHelper.getInstance().putInt(getUserScopedKey("lastscore"), lastScore);
		PreferenceHelper.getInstance().putString(getUserScopedKey("lasttip"), lastTip);
		PreferenceHelper.getInstance().commit();
	}

}
