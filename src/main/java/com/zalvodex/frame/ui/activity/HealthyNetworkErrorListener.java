package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Shows a generic network failure toast only.
 */
class HealthyNetworkErrorListener implements q{
	final HealthyActivity activity;
	HealthyNetworkErrorListener(HealthyActivity activity) {
		this.activity = activity;
	}
	public void a(g error) {
		ToastUtil.showToast("网络故障");
	}
}
