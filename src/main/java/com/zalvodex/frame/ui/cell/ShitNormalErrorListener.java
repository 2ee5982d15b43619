package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Error listener for a normal feed cell; failures go to ToastUtil.doNothing, so nothing is shown.
 */
class ShitNormalErrorListener implements Response.ErrorListener {
    final ShitNormalFeedCell cell;

    ShitNormalErrorListener(ShitNormalFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ToastUtil.doNothing("服务器故障-----");
    }
}
