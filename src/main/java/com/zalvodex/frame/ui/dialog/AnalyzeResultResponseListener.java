/*
 * Handles the server reply to an analyze-result submission. After closing the loading dialog it
 * logs a non-null reply. A code other than 200 shows the server's msg. Code 200 shows a success
 * toast, raises AnalyzeUploader's daily score and saves its records. Any non-null reply then
 * triggers the "com.lorrovia.getres" broadcast and closes the dialog, while a null reply leaves
 * the dialog open.
 */
package com.zalvodex.frame.ui.dialog;

import android.content.Intent;

import com.android.volley.Response;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class AnalyzeResultResponseListener implements Response.Listener {
    final AnalyzeResultDialog dialog;

    AnalyzeResultResponseListener(AnalyzeResultDialog analyzeResultDialog) {
        dialog = analyzeResultDialog;
    }

    @Override
    public void onResponse(Object response) {
        handleAnalyzeResponse((JSONObject) response);
    }

    /**
     * 处理分析请求结果
     */
    public void handleAnalyzeResponse(JSONObject jSONObject) {
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }
        if (jSONObject != null) {
            Logger.info("AnalyzeResultDialog", "response = " + jSONObject.toString());
            if (jSONObject != null) {
                int optInt = jSONObject.optInt("code");
                String optString = jSONObject.optString("msg");
                // A missing code reads as 0 through optInt, so it takes the failure branch and
                // shows msg, which may be empty.
                if (optInt != 200) {
                    ToastUtil.showToast(optString);
                } else {
                    ToastUtil.showToast("提交成功");
                    AnalyzeUploader.getInstance().dailyScore++;
                    AnalyzeUploader.getInstance().saveRecords();
                }
            }
            Intent intent = new Intent("com.lorrovia.getres");
            dialog.getContext().sendBroadcast(intent);
            dialog.dismiss();
        }
    }
}
