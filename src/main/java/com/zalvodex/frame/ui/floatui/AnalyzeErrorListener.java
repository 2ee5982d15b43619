/*
 * Handles a failed submission from ShowAnalyzeResultView. When the reported network type is 1, it
 * saves the selections and timing as a record through AnalyzeUploader.addRecord. In every case it
 * then shows the network error toast, removes the analyze view, stops FloatService and sends the
 * broadcast.
 */
package com.zalvodex.frame.ui.floatui;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.service.FloatService;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

class AnalyzeErrorListener implements Response.ErrorListener {

	final ShowAnalyzeResultView resultView;

	AnalyzeErrorListener(ShowAnalyzeResultView view) {
		resultView = view;
	}

	public void onErrorResponse(VolleyError volleyError) {
		int type = NetworkUtil.getNetworkType(resultView.getContext());
		// A record is kept only when the network type is 1; any other value skips straight to the
		// teardown below.
		if (type == 1) {
			final JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("uid", LoginManager.getInstance().user.id);
				jsonObj.put("shape", resultView.shape);
				jsonObj.put("color", resultView.color);
				jsonObj.put("volume", resultView.volume);
				// begintime takes pendingTime and stoptime takes pendingDuration, which BubbleView
				// sets to the current time when the bubble is tapped.
				jsonObj.put("begintime",
						AnalyzeUploader.getInstance().pendingTime);
				jsonObj.put("stoptime",
						AnalyzeUploader.getInstance().pendingDuration);
				jsonObj.put("faildate", System.currentTimeMillis());
			} catch (JSONException e) {
				e.printStackTrace();
			}

			AnalyzeUploader.getInstance().addRecord(jsonObj);
		}

		ToastUtil.showToast(AppBootstrap
				.getResourceString(R.string.net_error_tip));
		FloatWindowManager.removeAnalyzeView(resultView.getContext());
		Intent service = new Intent(resultView.getContext(),
				FloatService.class);
		resultView.getContext().stopService(service);

		Intent intent2 = new Intent("com.lorrovia.getres");
		resultView.getContext().sendBroadcast(intent2);
	}
}
