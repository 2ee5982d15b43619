/*
 * Error callback for the client-id upload from AppBootstrap.uploadClientId; it takes no action, so
 * a failed upload is not retried here.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CidErrorListener implements Response.ErrorListener {
    final AppBootstrap bootstrap;

    CidErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
