/*
 * Volley error listener for a bind request that reacts to every failure the same way, with a
 * single "绑定失败" toast and nothing else.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class BindFailListener implements Response.ErrorListener {
	final BindActivity activity;

	BindFailListener(BindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("绑定失败");
	}
}
