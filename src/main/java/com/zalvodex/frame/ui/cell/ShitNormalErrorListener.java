package com.zalvodex.frame.ui.cell;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Error listener for a normal feed cell; failures go to ToastUtil.doNothing, so nothing is shown.
 */
class ShitNormalErrorListener implements q {
    final ShitNormalFeedCell cell;

    ShitNormalErrorListener(ShitNormalFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void a(g error) {
        ToastUtil.doNothing("服务器故障-----");
    }
}
