package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SplitDetailResponseListener implements Response.Listener{

	final SplitDetailActivity activity;

	SplitDetailResponseListener(SplitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object paramT) {
		JSONObject response = (JSONObject)paramT;
		try {
			// A JSONException from parsing is only printed, so the list is left unchanged.
			activity.handleListResponse(response);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
