package com.zalvodex.frame.ui.dialog;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Network error callback for posting a response; it shows the same failure toast as a rejected
 * reply.
 */
class EditResponseErrorListener implements com.android.volley.q {
    final EditResponseDialog dialog;

    EditResponseErrorListener(EditResponseDialog editResponseDialog) {
        dialog = editResponseDialog;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        Logger.debug("EditResponseDialog", "errorEditResponseDialog");
        ToastUtil.showToast("评论失败");
    }
}
