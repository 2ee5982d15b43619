/*
 * Volley error callback for posting a reply from an EditResponseDialog. It logs a debug line and
 * shows a "comment failed" toast, leaving the dialog open.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class EditResponseErrorListener implements Response.ErrorListener {
    final EditResponseDialog dialog;

    EditResponseErrorListener(EditResponseDialog editResponseDialog) {
        dialog = editResponseDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("EditResponseDialog", "errorEditResponseDialog");
        ToastUtil.showToast("评论失败");
    }
}
