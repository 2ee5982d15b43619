/*
 * Takes the upload token from a successful reply and starts the image upload with it. Other codes
 * show the server's msg text instead.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class PublishShitHallTokenResponse implements Response.Listener<JSONObject> {

    final PublishShitHallActivity activity;

    PublishShitHallTokenResponse(PublishShitHallActivity activity) {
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
            // The token is stored in uploadToken before uploadImage receives it.
            activity.uploadToken = object.optString("token");
            activity.uploadImage(activity.uploadToken);
        } else {
            ToastUtil.showToast(jsonObject.optString("msg"));
        }
    }
}
