package com.zalvodex.frame.ui.cityselect;

class ResponseHandler implements com.android.volley.q {
	final HomeFragment onResponse;

	ResponseHandler(HomeFragment paramHomeFragment) {
		this.onResponse = paramHomeFragment;
	}

	@Override
	public void a(com.android.volley.b.g response) {
	}
}
