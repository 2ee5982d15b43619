/*
 * On a non-null server reply, toasts the outcome, then removes the analyze view, stops
 * FloatService and sends the broadcast, the same closing steps as AnalyzeErrorListener; a null
 * reply does nothing.
 */
package com.zalvodex.frame.ui.floatui;

import android.content.Intent;

import com.android.volley.Response;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.service.FloatService;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class AnalyzeResponseListener implements Response.Listener<JSONObject> {

	final ShowAnalyzeResultView resultView;

	AnalyzeResponseListener(ShowAnalyzeResultView view) {
		resultView = view;
	}

	public void onResponse(JSONObject jsonObject) {
		if (jsonObject != null) {
			if (jsonObject != null) {
				// optInt gives 0 and optString gives an empty string when a key is absent, so a
				// reply without "code" falls to the default branch and toasts whatever msg holds.
				int code = jsonObject.optInt("code");
				String msg = jsonObject.optString("msg");
				switch (code) {
				default:
					ToastUtil.showToast(msg);
					break;

				case 200:
					ToastUtil.showToast("提交成功");
					break;
				}
			}
			FloatWindowManager.removeAnalyzeView(resultView.getContext());
			Intent service = new Intent(resultView.getContext(),
					FloatService.class);
			resultView.getContext().stopService(service);

			Intent intent2 = new Intent("com.lorrovia.getres");
			resultView.getContext().sendBroadcast(intent2);
		}
		return;
	}
}
