package com.zalvodex.frame.app;

import com.android.volley.r;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class HallResponseListener implements r {
    final AppBootstrap bootstrap;

    HallResponseListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void a(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject response) {
        if (response != null) {
            Logger.info("RT", "RESPONSE = " + response);
            if (response.optInt("code") == 200) {
                AppBootstrap.hallNum = response.optInt("object");
                PreferenceHelper.getInstance().putInt("ShitHallNum", AppBootstrap.hallNum);
                PreferenceHelper.getInstance().commit();
            }
        }
    }
}
