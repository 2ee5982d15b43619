/*
 * When a publish request fails, it logs the error, shows a failure toast, dismisses the loading
 * dialog and closes the activity.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class PublishForumErrorHandler implements Response.ErrorListener {

    final PublishForumActivity activity;

    PublishForumErrorHandler(PublishForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug("PublishForumActivity", "error = PublishForumActivity");
        ToastUtil.showToast("话题发布失败------");
        // loadingDialog can be null, so it is checked before dismissing.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.finish();
    }
}
