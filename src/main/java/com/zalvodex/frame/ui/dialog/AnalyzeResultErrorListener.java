/*
 * Handles a failed analyze-result submission from an AnalyzeResultDialog. When NetworkUtil reports
 * type 1, the dialog's shape, color and volume and AnalyzeUploader's pending times are queued as a
 * record, and the network error tip is shown. Whatever the network type, the daily score is then
 * raised, records are saved, a "com.lorrovia.getres" broadcast goes out and the dialog is
 * dismissed.
 */
package com.zalvodex.frame.ui.dialog;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

class AnalyzeResultErrorListener implements Response.ErrorListener {
    final AnalyzeResultDialog dialog;

    AnalyzeResultErrorListener(AnalyzeResultDialog analyzeResultDialog) {
        dialog = analyzeResultDialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The loading dialog may never have been created, so it is only dismissed when present.
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }
        if (NetworkUtil.getNetworkType(dialog.getContext()) == 1) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("uid", LoginManager.getInstance().user.id);
                jSONObject.put("shape", dialog.shape);
                jSONObject.put("color", dialog.color);
                jSONObject.put("volume", dialog.volume);
                jSONObject.put("begintime", AnalyzeUploader.getInstance().pendingTime);
                jSONObject.put("stoptime", AnalyzeUploader.getInstance().pendingDuration);
                // faildate stamps the moment of failure in epoch milliseconds, alongside the begin
                // and stop values taken from the uploader.
                jSONObject.put("faildate", System.currentTimeMillis());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnalyzeUploader.getInstance().addRecord(jSONObject);
            ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
        }
        // The score rises even though the upload failed. saveRecords runs after addRecord, so it
        // follows any record just queued.
        AnalyzeUploader.getInstance().dailyScore++;
        AnalyzeUploader.getInstance().saveRecords();
        dialog.getContext().sendBroadcast(new Intent("com.lorrovia.getres"));
        dialog.dismiss();
    }
}
