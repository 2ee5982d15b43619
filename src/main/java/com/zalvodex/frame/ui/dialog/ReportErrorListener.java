package com.zalvodex.frame.ui.dialog;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

/**
 * Report error callback; the toast text depends on the network type.
 */
class ReportErrorListener implements com.android.volley.q {
    final ReportDialog dialog;

    ReportErrorListener(ReportDialog reportDialog) {
        dialog = reportDialog;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        // Type 1 gets the network error text; any other type gets the server error text.
        if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
            ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
        } else {
            ToastUtil.showToast("服务器异常，请稍后再试！！！");
        }
    }
}
