package com.zalvodex.frame.app;

import com.android.volley.r;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class CidResponseListener implements r {

    final AppBootstrap bootstrap;

    CidResponseListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void a(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject response) {
        if (response != null) {
            Logger.info("RT", "RESPONSE = " + response);
        }
    }
}
