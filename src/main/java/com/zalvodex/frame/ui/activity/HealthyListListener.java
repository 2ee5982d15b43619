package com.zalvodex.frame.ui.activity;

import com.android.volley.r;

import org.json.JSONObject;

/**
 * Passes the list response to the activity's own handler.
 */
class HealthyListListener implements r{
	final HealthyActivity activity;
	HealthyListListener(HealthyActivity activity) {
		this.activity = activity;
	}
	public void a(Object response) {
		handleHealthyResponse((JSONObject) response);
	}
	public void handleHealthyResponse(JSONObject veteranResponse) {
		activity.handleHomeResponse(veteranResponse);
	}
}
