/*
 * Volley error listener for HomeFragment; its onErrorResponse body is empty, so request errors
 * produce no action.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResponseHandler implements Response.ErrorListener {
	final HomeFragment fragment;

	ResponseHandler(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
