/*
 * Handles the server's reply to a forum post. The loading dialog is dismissed first, and a null
 * body then ends the handling silently. Code 200 shows a success toast, notifies IntActionHub
 * observers and closes the activity. Any other code shows the server's msg text and leaves the
 * activity open.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.event.IntActionHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class PublishForumResponse implements Response.Listener<JSONObject> {

    final PublishForumActivity activity;

    PublishForumResponse(PublishForumActivity activity) {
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
        Logger.info("PublishForumActivity", "response = " + jsonObject.toString());
        // optInt gives 0 when "code" is missing, so such a reply counts as a failure.
        int code = jsonObject.optInt("code");
        if (code != 200) {
            Logger.debug("PublishForumActivity", "error = PublishForumActivity");
            ToastUtil.showToast(jsonObject.optString("msg"));
        } else {
            Logger.info("PublishForumActivity", "code = " + code);
            ToastUtil.showToast("话题发布成功");
            IntActionHub.notifyObservers();
            activity.finish();
        }
    }
}
