/*
 * Volley success callback that hands the report response to OverviewFragment.bindData, which
 * checks the code, fills the views and caches the reply.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;

import org.json.JSONObject;

class TodayAnalyzeSuccessListener implements Response.Listener<JSONObject> {
    final OverviewFragment fragment;
    
    TodayAnalyzeSuccessListener(OverviewFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        fragment.bindData(response);
    }
}
