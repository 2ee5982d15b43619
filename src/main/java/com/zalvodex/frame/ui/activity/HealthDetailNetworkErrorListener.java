package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Shows a generic network failure toast and keeps no other state.
 */
class HealthDetailNetworkErrorListener implements q{

	final HealthDetailActivity activity;
	HealthDetailNetworkErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void a(g error) {
		ToastUtil.showToast("网络故障");
	}
}
