package com.zalvodex.frame.service;

import com.android.volley.r;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class PushResponseListener implements r<JSONObject> {
	
	final	BPushService	service;
	
	PushResponseListener(BPushService service) {
		this.service	=	service;
	}
	
	@Override
	public void a(JSONObject response) {
		if (response != null) {
			Logger.info(service.TAG, "RESPONSE = " + response);
		}
	}
	
}
