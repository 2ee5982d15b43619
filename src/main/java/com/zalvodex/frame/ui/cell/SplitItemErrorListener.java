/*
 * Volley error listener for a SplitItemCell praise request. It logs the failure and shows a toast
 * saying the praise failed, leaving the cell's praise state unchanged.
 */
package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class SplitItemErrorListener implements Response.ErrorListener {
    final SplitItemCell cell;

    SplitItemErrorListener(SplitItemCell cell) {
        this.cell = cell;
    }

    @Override
    public void onErrorResponse(VolleyError arg0) {
        Logger.debug("SplitItemCell", "errorSplitItemCell");
        ToastUtil.showToast("点赞失败");
    }
}
