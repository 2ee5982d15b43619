/*
 * Success callback for the version check: the parsed reply is cast to a JSONObject, logged under
 * the "update" tag, and its "object" member, or null when absent, goes to
 * UpdateInfo.parseUpdateJsonobj.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.zalvodex.frame.bean.UpdateInfo;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class UpdateResponseListener implements Response.Listener {

    final AppBootstrap bootstrap;

    UpdateResponseListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onResponse(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject response) {
        if (response != null) {
            Logger.debug("update", "JSON = " + response.toString());
            UpdateInfo.parseUpdateJsonobj(response.optJSONObject("object"));
        }
    }
}
