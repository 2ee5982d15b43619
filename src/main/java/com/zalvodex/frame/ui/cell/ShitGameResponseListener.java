/*
 * Volley listener for a game feed cell that reads the JSON response's code and msg, and shows msg
 * in a toast whenever code is not 200. A null response is ignored.
 */
package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.zalvodex.frame.util.ToastUtil;

import org.json.JSONObject;

class ShitGameResponseListener implements Response.Listener {
    final ShitGameFeedCell cell;

    ShitGameResponseListener(ShitGameFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onResponse(Object arg0) {
        handleResponse((JSONObject) arg0);
    }

    public void handleResponse(JSONObject response) {
        if (response != null) {
            // optInt yields 0 for a missing code, so a reply without one is treated as a failure.
            int code = response.optInt("code");
            String msg = response.optString("msg");
            if (code != 200) {
                ToastUtil.showToast(msg);
            }
        }
    }
}
