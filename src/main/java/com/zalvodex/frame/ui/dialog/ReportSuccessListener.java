/*
 * Handles the server answer to a report. A non-null reply is logged. Code 200 shows a toast saying
 * the editors will handle the report soon, and any other code shows the server's msg text. A null
 * reply does nothing, and the dialog is not dismissed.
 */
package com.zalvodex.frame.ui.dialog;

import com.android.volley.Response;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class ReportSuccessListener implements Response.Listener {
    final ReportDialog dialog;

    ReportSuccessListener(ReportDialog reportDialog) {
        dialog = reportDialog;
    }

    @Override
    public void onResponse(Object obj) {
        handleReportResponse((JSONObject) obj);
    }

    /**
     * handle举报返回结果
     */
    public void handleReportResponse(JSONObject jSONObject) {
        if (jSONObject != null) {
            Logger.info("ReportDialog", "response = " + jSONObject.toString());
            int optInt = jSONObject.optInt("code");
            String optString = jSONObject.optString("msg");
            if (optInt == 200) {
                ToastUtil.showToast("举报成功，小编会尽快处理···");
            } else {
                ToastUtil.showToast(optString);
            }
        }
    }
}
