/*
 * Volley success callback that, on code 200 only, reads an integer from object, stores it in the
 * static AppBootstrap.hallNum and shows it in HomeFragment's header. Other codes and null
 * responses are ignored.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class ShitHallNumSuccessListener implements Response.Listener<JSONObject> {
    final HomeFragment fragment;
    
    ShitHallNumSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            Logger.info("BBianFragment", "RESPONSE = " + response);
            int code = response.optInt("code");
            if (code == 200) {
                // optInt returns 0 when object is missing or not numeric, and that 0 is stored and
                // shown.
                int hallNum = response.optInt("object");
                AppBootstrap.hallNum = hallNum;
                fragment.header.setShitHallNum(hallNum);
            }
        }
    }
}
