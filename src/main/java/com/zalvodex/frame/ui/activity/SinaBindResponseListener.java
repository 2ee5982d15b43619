package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

class SinaBindResponseListener implements Response.Listener<JSONObject> {
	final BindActivity activity;

	SinaBindResponseListener(BindActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		handleSinaBindResponse(response);
	}

	public void handleSinaBindResponse(JSONObject response) {
		// Shows success for any response, without reading its content.
		ToastUtil.showToast("sina绑定成功");
	}
}
