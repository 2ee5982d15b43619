/*
 * Volley error callback for client id uploads; it discards every error, so a failed upload is
 * neither logged nor retried.
 */
package com.zalvodex.frame.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PushErrorListener implements Response.ErrorListener {
	
	final	BPushService	service;
	
	PushErrorListener(BPushService service) {
		this.service	=	service;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
