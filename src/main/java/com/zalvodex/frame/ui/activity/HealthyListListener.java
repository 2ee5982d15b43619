/*
 * Volley listener that casts the reply to JSONObject and hands it unchanged to
 * HealthyActivity.handleHomeResponse, with no checks here.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class HealthyListListener implements Response.Listener{
	final HealthyActivity activity;
	HealthyListListener(HealthyActivity activity) {
		this.activity = activity;
	}
	public void onResponse(Object response) {
		handleHealthyResponse((JSONObject) response);
	}
	public void handleHealthyResponse(JSONObject veteranResponse) {
		activity.handleHomeResponse(veteranResponse);
	}
}
