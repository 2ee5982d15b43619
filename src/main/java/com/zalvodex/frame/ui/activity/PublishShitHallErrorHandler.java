package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Volley error callback for the shit-hall post; it toasts, closes the dialog and always finishes
 * the activity.
 */
class PublishShitHallErrorHandler implements com.android.volley.q {

    final PublishShitHallActivity activity;

    PublishShitHallErrorHandler(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        Logger.debug("PublishShitHallActivity", "error = PublishShitHallActivity");
        ToastUtil.showToast("话题发布失败------");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finish();
    }
}
