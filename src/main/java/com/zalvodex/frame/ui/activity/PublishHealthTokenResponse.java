/*
 * Takes the upload token from a successful reply and starts the image upload with it. Other codes
 * show the server's msg text.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class PublishHealthTokenResponse implements Response.Listener<JSONObject> {

    final PublishHealthActivity activity;

    PublishHealthTokenResponse(PublishHealthActivity activity) {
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
            // The token is kept in the token field because each later upload step passes it to
            // uploadImage again.
            activity.token = object.optString("token");
            activity.uploadImage(activity.token);
        } else {
            ToastUtil.showToast(jsonObject.optString("msg"));
        }
    }
}
