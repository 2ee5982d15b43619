/*
 * Logs the home request with the current page and passes the reply to
 * ForumActivity.handleForumResponse.
 */
package com.zalvodex.frame.ui.activity;

import org.json.JSONObject;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;

class ForumHomeResponseListener implements Response.Listener {
	final ForumActivity activity;

	ForumHomeResponseListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Object o) {
		handleResponse((JSONObject) o);
	}

	public void handleResponse(JSONObject response) {
		// activity.page is read when the reply arrives, so the log shows the page at that moment.
		Logger.info("ForumActivity", "home = http://demo-app.example/bian/bar/forum/home/" + activity.page + "/10 ");
		activity.handleForumResponse(response);
	}
}
