/*
 * Volley success callback that casts the response to a JSONObject and passes it unchanged to the
 * activity's showReport, which builds the report view from it.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;

import org.json.JSONObject;

class AnalyzeDetailResponseListener implements Response.Listener
{
    final AnalyzeDetailActivity activity;

    AnalyzeDetailResponseListener( AnalyzeDetailActivity activity ) {
        super();
        this.activity = activity;
    }
    @Override
    public void onResponse(Object object)
    {
       handleAnalyzeDetail( ((JSONObject)object) );
    }
    public void handleAnalyzeDetail(JSONObject analyzeJson) {
       activity.showReport( analyzeJson );
    }
}
