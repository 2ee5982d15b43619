/*
 * Turns any failed feed request into the load-more helper's failure state, passing -1 where an
 * empty refresh passes 200.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MyFeedErrorHandler implements Response.ErrorListener {

    final MyFeedActivity activity;

    MyFeedErrorHandler(MyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loadMoreHelper.showFailure(-1);
    }
}
