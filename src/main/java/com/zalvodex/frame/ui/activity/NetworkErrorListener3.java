package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Shows a generic network failure toast for any request error.
 */
class NetworkErrorListener3 implements q {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a NetworkErrorListener3.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	NetworkErrorListener3(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void a(g error) {
		ToastUtil.showToast("网络故障");
	}

}
