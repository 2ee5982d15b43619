/*
 * Success callback for the client-id upload: Volley's parsed reply is cast to a JSONObject and,
 * when present, logged under the "RT" tag; nothing else is updated.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class CidResponseListener implements Response.Listener {

    final AppBootstrap bootstrap;

    CidResponseListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onResponse(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject response) {
        if (response != null) {
            Logger.info("RT", "RESPONSE = " + response);
        }
    }
}
