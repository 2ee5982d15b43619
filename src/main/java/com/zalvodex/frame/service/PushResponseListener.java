/*
 * Volley success callback for client id uploads that logs a non-null JSON response under the
 * service's tag and does nothing else.
 */
package com.zalvodex.frame.service;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class PushResponseListener implements Response.Listener<JSONObject> {
	
	final	BPushService	service;
	
	PushResponseListener(BPushService service) {
		this.service	=	service;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		if (response != null) {
			Logger.info(service.TAG, "RESPONSE = " + response);
		}
	}
	
}
