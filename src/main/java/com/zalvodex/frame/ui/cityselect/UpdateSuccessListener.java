/*
 * Volley success callback that passes the response's object to ActivityState.parse and then asks
 * HomeFragment's header to update its feedback visibility, so the update comes after the parse. A
 * null response is ignored, and a missing object reaches parse as null.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.zalvodex.frame.auth.ActivityState;
import com.zalvodex.frame.log.Logger;

import org.json.JSONObject;

class UpdateSuccessListener implements Response.Listener<JSONObject> {
    final HomeFragment fragment;
    
    UpdateSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        if (response != null) {
            Logger.warn("update","JSON = " + response.toString());
            JSONObject obj = response.optJSONObject("object");
            ActivityState.parse(obj);
            fragment.header.updateFeedbackVisibility();
        }
    }
}
