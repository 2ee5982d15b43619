/*
 * Volley success callback for a main feed cell: onResponse casts the body to JSONObject, and
 * handleResponse checks the server's own status code inside it.
 */
package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class MainFeedResponseListener implements Response.Listener {
	final ShitMainFeedCell mainFeedCell;

	MainFeedResponseListener(ShitMainFeedCell mainFeedCell) {
		this.mainFeedCell = mainFeedCell;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((JSONObject) response);
	}

	public void handleResponse(JSONObject response) {
		// A null body does nothing. A missing code reads as 0 through optInt and so counts as a
		// failure. For example, {"code":403,"msg":"x"} toasts x, while code 200 stays silent.
		if ((response != null)
				&& (response.optInt("code") != 200)) {
			ToastUtil.showToast(response.optString("msg"));
		}
	}
}
