/*
 * Volley error callback with an empty body, so failures of the request it is attached to give no
 * feedback at all.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EmptyErrorListener2 implements Response.ErrorListener {
	final ShitShowActivity activity;

	EmptyErrorListener2(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
