/*
 * Success callback for the activity-list request: Volley hands in the parsed reply, which is cast
 * to a JSONObject and logged, and its "object" member, or null when absent, goes to
 * ActivityState.parse.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.zalvodex.frame.auth.ActivityState;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class ActivityResponseListener implements Response.Listener {
    final AppBootstrap bootstrap;

    ActivityResponseListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onResponse(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject response) {
        if (response != null) {
            Logger.debug("activity", "JSON = " + response.toString());
            ActivityState.parse(response.optJSONObject("object"));
        }
    }
}
