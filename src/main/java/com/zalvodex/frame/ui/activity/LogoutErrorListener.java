/*
 * When the logout request fails, it shows a toast blaming the network and dismisses the settings
 * screen's loading dialog if there is one.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class LogoutErrorListener implements Response.ErrorListener {
	final SettingActivity activity;

	LogoutErrorListener(SettingActivity activity){
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("退出失败，可能是网络问题~");
		if (this.activity.loadingDialog != null)
			this.activity.loadingDialog.dismiss();
	}
}
