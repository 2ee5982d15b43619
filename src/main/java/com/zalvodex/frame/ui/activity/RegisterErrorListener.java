/*
 * Handles a failed registration request by logging it, showing a registration-failed toast and
 * finishing the password entry screen.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class RegisterErrorListener implements Response.ErrorListener {
	final InPutPwdActivity activity;

	RegisterErrorListener(InPutPwdActivity activity) {
		this.activity = activity;
	}
	public void onErrorResponse(VolleyError error) {
		Logger.debug("InPutPwdActivity", "error-=-=-=-InPutPwdActivity");
		ToastUtil.showToast("注册失败~");
		activity.finish();
	}

}
