package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Error listener for the main feed cell; failures go to ToastUtil.doNothing, so nothing is shown.
 */
class ShitMainFeedErrorListener implements Response.ErrorListener {
    final ShitMainFeedCell cell;

    ShitMainFeedErrorListener(ShitMainFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.doNothing("服务器故障-----");
    }
}
