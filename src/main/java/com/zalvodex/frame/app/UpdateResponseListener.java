package com.zalvodex.frame.app;

import com.android.volley.r;
import com.zalvodex.frame.bean.UpdateInfo;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class UpdateResponseListener implements r {

    final AppBootstrap bootstrap;

    UpdateResponseListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void a(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject response) {
        if (response != null) {
            Logger.debug("update", "JSON = " + response.toString());
            UpdateInfo.parseUpdateJsonobj(response.optJSONObject("object"));
        }
    }
}
