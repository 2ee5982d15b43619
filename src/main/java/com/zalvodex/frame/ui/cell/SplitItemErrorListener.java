package com.zalvodex.frame.ui.cell;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Error listener for the praise request; the praise state is left unchanged.
 */
class SplitItemErrorListener implements q {
    final SplitItemCell cell;

    SplitItemErrorListener(SplitItemCell cell) {
        this.cell = cell;
    }

    @Override
    public void a(g arg0) {
        Logger.debug("SplitItemCell", "errorSplitItemCell");
        ToastUtil.showToast("点赞失败");
    }
}
