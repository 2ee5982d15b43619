package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class MainFeedResponseListener implements Response.Listener {
	final ShitMainFeedCell mainFeedCell;

	MainFeedResponseListener(ShitMainFeedCell mainFeedCell) {
		this.mainFeedCell = mainFeedCell;
	}

	@Override
	public void onResponse(Object paramObject) {
		handleResponse((JSONObject) paramObject);
	}

	public void handleResponse(JSONObject paramJSONObject) {
		if ((paramJSONObject != null)
				&& (paramJSONObject.optInt("code") != 200)) {
			ToastUtil.showToast(paramJSONObject.optString("msg"));
		}
	}
}
