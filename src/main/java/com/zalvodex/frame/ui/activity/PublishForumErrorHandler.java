package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Volley error callback for the forum post; it toasts, closes the loading dialog and always
 * finishes the activity.
 */
class PublishForumErrorHandler implements com.android.volley.q {

    final PublishForumActivity activity;

    PublishForumErrorHandler(PublishForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        Logger.debug("PublishForumActivity", "error = PublishForumActivity");
        ToastUtil.showToast("话题发布失败------");
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finish();
    }
}
