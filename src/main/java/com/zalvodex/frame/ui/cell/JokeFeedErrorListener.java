/*
 * Volley error callback for a joke feed cell: any request failure leads to a fixed server-failure
 * message being passed to ToastUtil.doNothing, and the error object is not inspected.
 */
package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class JokeFeedErrorListener implements Response.ErrorListener {
	final ShitJokeFeedCell jokeFeedCell;

	JokeFeedErrorListener(ShitJokeFeedCell jokeFeedCell) {
		this.jokeFeedCell = jokeFeedCell;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		ToastUtil.doNothing("服务器故障-----");
	}
}
