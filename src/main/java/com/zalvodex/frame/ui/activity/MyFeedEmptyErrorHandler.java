/*
 * Error listener for a feed request that ignores every failure, leaving the list and its status
 * view as they were.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyFeedEmptyErrorHandler implements Response.ErrorListener {

    final MyFeedActivity activity;

    MyFeedEmptyErrorHandler(MyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
