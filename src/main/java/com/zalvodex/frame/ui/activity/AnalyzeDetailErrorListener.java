/*
 * Volley error callback holding an AnalyzeDetailActivity; its handler is empty, so any failed
 * request leaves the screen exactly as it was.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AnalyzeDetailErrorListener implements Response.ErrorListener
{
    final AnalyzeDetailActivity activity;

    AnalyzeDetailErrorListener( AnalyzeDetailActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
    }
}
