/*
 * Handles the feedback submission reply. Code 200 shows a success toast and closes
 * FeedBackActivity; any other code shows the server's msg and leaves the activity open.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

class FeedBackResponseListener implements Response.Listener {
	final FeedBackActivity activity;

	FeedBackResponseListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		if (response != null) {
			// A missing code reads as 0 and so counts as failure.
			int status = response.optInt("code");
			String tip = response.optString("msg");
			if (status != 200) {
				ToastUtil.showToast(tip);
			} else {
				ToastUtil.showToast("提交成功");
				activity.finish();
			}
		}
	}
}
