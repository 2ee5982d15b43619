/*
 * Handles a failed third-party login request. It dismisses the loading dialog if one exists, then
 * shows the network-error string when NetworkUtil reports type 1, or a login-failed toast
 * otherwise.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class ThirdPartyLoginErrorListener implements Response.ErrorListener {

	final LoginActivity activity;

	ThirdPartyLoginErrorListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		} else {
			ToastUtil.showToast("登录失败");
		}
	}

}
