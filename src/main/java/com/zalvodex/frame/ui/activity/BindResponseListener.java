package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

class BindResponseListener implements Response.Listener<JSONObject> {
	final BindActivity activity;

	BindResponseListener(BindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleBindResponse(response);
	}

	public void handleBindResponse(JSONObject response) {
		// Shows success for any response, without reading its content.
		ToastUtil.showToast("绑定成功");
	}
}
