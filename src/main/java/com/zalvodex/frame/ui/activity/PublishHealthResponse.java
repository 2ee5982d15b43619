/*
 * Handles the server's reply to a health post. The loading dialog is dismissed first, and a null
 * body then ends the handling silently. Code 200 shows a success toast, notifies BoundIntActionHub
 * observers and closes the activity. Any other code shows the server's msg text and leaves the
 * activity open.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.event.BoundIntActionHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class PublishHealthResponse implements Response.Listener<JSONObject> {

    final PublishHealthActivity activity;

    PublishHealthResponse(PublishHealthActivity activity) {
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
        Logger.info("PublishHealthActivity", "response = " + jsonObject.toString());
        // optInt gives 0 when "code" is missing, so such a reply counts as a failure.
        int code = jsonObject.optInt("code");
        if (code != 200) {
            Logger.debug("PublishHealthActivity", "error = PublishHealthActivity");
            ToastUtil.showToast(jsonObject.optString("msg"));
        } else {
            Logger.info("PublishHealthActivity", "code = " + code);
            ToastUtil.showToast("话题发布成功");
            BoundIntActionHub.notifyObservers();
            activity.finish();
        }
    }
}
