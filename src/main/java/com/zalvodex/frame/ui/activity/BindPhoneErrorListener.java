/*
 * Volley error callback for the phone-binding request: it logs the failure, shows a failure toast
 * and closes the password activity, so a network error ends the bind flow.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class BindPhoneErrorListener implements Response.ErrorListener {
	
	final BindPhonePwdActivity activity;
	BindPhoneErrorListener(BindPhonePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		Logger.debug("BindPhonePwdActivity", "errorBindPhonePwdActivity");
		ToastUtil.showToast("绑定失败");
		activity.finish();
	}
}
