/*
 * Volley success callback that casts each reply to JSONObject and passes it unchanged to the
 * activity's handleListResponse.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class ShitHallResponseForwarder implements Response.Listener {
	final ShitShowActivity activity;
	
	ShitHallResponseForwarder(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object json) {
		forwardResponse((JSONObject) json);
	}

	public void forwardResponse(JSONObject json) {
        this.activity.handleListResponse(json);
    }
}
