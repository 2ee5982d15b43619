/*
 * Error callback for the activity-list request that AppBootstrap.loadActivities queues; it takes
 * no action, so a failure leaves ActivityState unchanged.
 */
package com.zalvodex.frame.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActivityErrorListener implements Response.ErrorListener {
    final AppBootstrap bootstrap;

    ActivityErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
