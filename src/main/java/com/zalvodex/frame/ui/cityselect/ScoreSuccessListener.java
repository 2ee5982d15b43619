/*
 * Volley success callback for the score request. A non-200 code only toasts the server message. A
 * 200 reply reads score and tip from object, stores both on AnalyzeUploader and persists them,
 * then shows them in HomeFragment's header.
 */
package com.zalvodex.frame.ui.cityselect;

import com.android.volley.Response;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

/**
 * Stores the latest score and tip on AnalyzeUploader before updating the header, so the
 * com.lorrovia.default broadcast can show them again later.
 */
class ScoreSuccessListener implements Response.Listener<JSONObject> {
    final HomeFragment fragment;
    
    ScoreSuccessListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(JSONObject response) {
        Logger.info("volley", response.toString());
        if (response != null) {
            int code = response.optInt("code");
            String msg = response.optString("msg");
            if (code != 200) {
                ToastUtil.showToast(msg);
            } else {
                JSONObject scoreObject = response.optJSONObject("object");
                // optInt gives 0 when score is missing, so a reply without it records and shows a
                // score of 0.
                int score = scoreObject.optInt("score");
                String tip = scoreObject.optString("tip");
                AnalyzeUploader.getInstance().lastScore = score;
                AnalyzeUploader.getInstance().lastTip = tip;
                // saveRecords runs after both fields are assigned, so the saved score and tip
                // always come from the same reply.
                AnalyzeUploader.getInstance().saveRecords();
                fragment.header.showScore(score, tip);
            }
        }
    }
}
