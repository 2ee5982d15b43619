/*
 * Handles a failed login request. When NetworkUtil reports type 1 it shows the network-error
 * string, and otherwise a login-failed toast. In both cases it then dismisses the loading dialog
 * if one exists.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class LoginErrorListener implements Response.ErrorListener {

	final LoginActivity activity;

	LoginErrorListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Logger.debug("LoginActivity", "errorLoginActivity");
		if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		} else {
			ToastUtil.showToast("登录失败~");
		}
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

}
