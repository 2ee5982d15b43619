package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ResponseHandler implements Response.ErrorListener {
	final HomeFragment onResponse;

	ResponseHandler(HomeFragment paramHomeFragment) {
		this.onResponse = paramHomeFragment;
	}

	@Override
	public void onErrorResponse(VolleyError response) {
	}
}
