/*
 * Handles a failed request for MessageDetailActivity by showing a network-fault toast. The error
 * itself is not looked at, so every failure shows the same text.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class NetworkErrorListener3 implements Response.ErrorListener {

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
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("网络故障");
	}

}
