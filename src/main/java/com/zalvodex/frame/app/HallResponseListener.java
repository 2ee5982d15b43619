/*
 * Success callback for the hall-player request: it logs the reply and, when "code" is 200, stores
 * the integer "object" field in AppBootstrap.hallNum and commits it, so the next loadHallPlayers
 * starts from that value.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class HallResponseListener implements Response.Listener {
    final AppBootstrap bootstrap;

    HallResponseListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onResponse(Object response) {
        a((JSONObject) response);
    }

    public void a(JSONObject response) {
        if (response != null) {
            Logger.info("RT", "RESPONSE = " + response);
            if (response.optInt("code") == 200) {
                // optInt yields 0 when "object" is missing or not numeric, so such a 200 reply
                // sets hallNum to 0.
                AppBootstrap.hallNum = response.optInt("object");
                PreferenceHelper.getInstance().putInt("ShitHallNum", AppBootstrap.hallNum);
                PreferenceHelper.getInstance().commit();
            }
        }
    }
}
