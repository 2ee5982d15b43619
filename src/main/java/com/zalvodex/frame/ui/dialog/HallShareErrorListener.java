/*
 * Volley error listener for the hall share POST sent by ShitHallShareDialog. Every error, whatever
 * its cause, shows the same fixed toast and nothing else.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class HallShareErrorListener implements Response.ErrorListener {

	final ShitHallShareDialog dialog;

	HallShareErrorListener(ShitHallShareDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtil.showToast("服务器出现问题");
	}

}
