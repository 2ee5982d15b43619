package com.zalvodex.frame.ui.activity;

import com.android.volley.r;

import org.json.JSONObject;

class AnalyzeDetailResponseListener implements r
{
    final AnalyzeDetailActivity activity;

    AnalyzeDetailResponseListener( AnalyzeDetailActivity activity ) {
        super();
        this.activity = activity;
    }
    @Override
    public void a(Object object)
    {
       handleAnalyzeDetail( ((JSONObject)object) );
    }
    /**
     * The whole response, which may be null, is passed to the activity without any checks.
     */
    public void handleAnalyzeDetail(JSONObject analyzeJson) {
       activity.showReport( analyzeJson );
    }
}
