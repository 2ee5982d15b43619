/*
 * Handles the server answer to a posted reply. A non-null reply is logged. Code 200 shows a
 * "comment succeeded" toast, and any other code logs and shows "comment failed". A null reply is
 * ignored, and the dialog is never dismissed here.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class EditResponseSuccessListener implements Response.Listener {
    final EditResponseDialog dialog;

    EditResponseSuccessListener(EditResponseDialog editResponseDialog) {
        dialog = editResponseDialog;
    }

    @Override
    public void onResponse(Object obj) {
        handleEditResponse((JSONObject) obj);
    }

    /**
     * handle回复返回结果
     */
    public void handleEditResponse(JSONObject jSONObject) {
        if (jSONObject != null) {
            Logger.info("EditResponseDialog", "response = " + jSONObject.toString());
            if (jSONObject.optInt("code") != 200) {
                Logger.debug("EditResponseDialog", "errorEditResponseDialog");
                ToastUtil.showToast("评论失败");
            } else {
                ToastUtil.showToast("评论成功");
            }
        }
    }
}
