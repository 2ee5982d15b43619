/*
 * Takes the upload token from a successful reply and starts the picture upload with it. Other
 * codes show the server's msg text.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class PublishForumTokenResponse implements Response.Listener<JSONObject> {

    final PublishForumActivity activity;

    PublishForumTokenResponse(PublishForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        onTokenResponse(jsonObject);
    }

    public void onTokenResponse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject object = jsonObject.optJSONObject("object");
        int code = jsonObject.optInt("code");
        if (code == 200) {
            // The token is kept in uploadToken because each later upload step passes it to
            // uploadPicture again.
            activity.uploadToken = object.optString("token");
            activity.uploadPicture(activity.uploadToken);
        } else {
            ToastUtil.showToast(jsonObject.optString("msg"));
        }
    }
}
