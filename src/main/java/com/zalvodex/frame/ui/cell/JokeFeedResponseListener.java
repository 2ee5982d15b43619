/*
 * Volley success callback for a joke feed cell: onResponse casts the body to JSONObject, and
 * handleResponse checks the server's own status code inside it.
 */
package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class JokeFeedResponseListener implements Response.Listener {
	final ShitJokeFeedCell jokeFeedCell;

	JokeFeedResponseListener(ShitJokeFeedCell jokeFeedCell) {
		this.jokeFeedCell = jokeFeedCell;
	}

	@Override
	public void onResponse(Object arg0) {
		handleResponse((JSONObject) arg0);
	}

	public void handleResponse(JSONObject response) {
		// A null body does nothing. A missing code reads as 0 through optInt and so counts as a
		// failure. For example, {"code":500,"msg":"x"} toasts x, while code 200 stays silent.
		if ((response != null)
				&& (response.optInt("code") != 200)) {
			ToastUtil.showToast(response.optString("msg"));
		}
	}
}
