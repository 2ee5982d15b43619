/*
 * Error callback for the version check; it takes no action, so UpdateInfo stays as it was when the
 * request fails.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UpdateErrorListener implements Response.ErrorListener {
    final AppBootstrap bootstrap;

    UpdateErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
