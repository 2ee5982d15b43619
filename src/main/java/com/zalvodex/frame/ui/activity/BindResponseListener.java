/*
 * Handles the server's JSON reply to a bind request by reading its "code" field and showing a
 * failure or a success toast.
 */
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

	/**
	 * optInt gives 0 when "code" is absent or not numeric, so such replies count as failures; a
	 * string "200" is coerced and passes.
	 */
	public void handleBindResponse(JSONObject response) {
		// A code other than 200 is a refused bind.
		if (response.optInt("code") != 200) {
			ToastUtil.showToast("绑定失败");
			return;
		}
		ToastUtil.showToast("绑定成功");
	}
}
