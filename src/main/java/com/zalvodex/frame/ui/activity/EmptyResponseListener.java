/*
 * Volley success callback that casts each reply to JSONObject and passes it to an empty method, so
 * nothing in the reply is used.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class EmptyResponseListener implements Response.Listener {

	final ShitShowActivity activity;

	EmptyResponseListener(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onResponse(Object response) {
		ignoreResponse((JSONObject) response);
	}

	public void ignoreResponse(JSONObject response) {

	}
}
