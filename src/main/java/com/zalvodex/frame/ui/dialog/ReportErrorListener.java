/*
 * Volley error callback for a report request. When NetworkUtil returns type 1 it shows the app's
 * network error tip; otherwise it shows a "server error, please try again later" toast. The dialog
 * stays open.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class ReportErrorListener implements Response.ErrorListener {
    final ReportDialog dialog;

    ReportErrorListener(ReportDialog reportDialog) {
        dialog = reportDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
            ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
        } else {
            ToastUtil.showToast("服务器异常，请稍后再试！！！");
        }
    }
}
