/*
 * Volley error callback for a game feed cell: any request failure leads to a fixed server-failure
 * message being passed to ToastUtil.doNothing, and the error itself is not inspected.
 */
package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

class GameFeedErrorListener implements Response.ErrorListener {
	final ShitGameFeedCell gameFeedCell;

	GameFeedErrorListener(ShitGameFeedCell gameFeedCell) {
		this.gameFeedCell = gameFeedCell;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		ToastUtil.doNothing("服务器故障-----");
	}
}
