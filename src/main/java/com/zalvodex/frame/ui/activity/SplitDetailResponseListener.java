/*
 * Passes a list response to the activity's parser and catches its JSONException.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class SplitDetailResponseListener implements Response.Listener<JSONObject> {

	final SplitDetailActivity activity;

	SplitDetailResponseListener(SplitDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response) {
		try {
			activity.handleListResponse(response);
		} catch (JSONException e) {
			// The error is only printed, so whatever the parser added before failing stays in the
			// list.
			e.printStackTrace();
		}
	}
}
