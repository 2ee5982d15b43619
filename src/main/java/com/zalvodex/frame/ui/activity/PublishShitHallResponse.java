/*
 * Handles the server's reply to a PublishShitHallActivity post. The loading dialog is dismissed
 * first, and a null body then ends the handling silently. Code 200 notifies MultiActionHub
 * observers, shows a success toast and closes the activity. Other codes show the server's msg
 * text.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.event.MultiActionHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class PublishShitHallResponse implements Response.Listener<JSONObject> {

    final PublishShitHallActivity activity;

    PublishShitHallResponse(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        onPublishResponse(jsonObject);
    }

    public void onPublishResponse(JSONObject jsonObject) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (jsonObject == null) {
            return;
        }
        Logger.info("PublishShitHallActivity", "response = " + jsonObject.toString());
        // optInt gives 0 when "code" is missing, so such a reply counts as a failure.
        int code = jsonObject.optInt("code");
        if (code != 200) {
            Logger.debug("PublishShitHallActivity", "error = PublishShitHallActivity");
            ToastUtil.showToast(jsonObject.optString("msg"));
        } else {
            MultiActionHub.notifyObservers();
            ToastUtil.showToast("话题发布成功");
            activity.finish();
        }
    }
}
