/*
 * Error callback for the hall-player request; it takes no action, so hallNum keeps the value
 * loadHallPlayers read from preferences.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HallErrorListener implements Response.ErrorListener {
    final AppBootstrap bootstrap;

    HallErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
