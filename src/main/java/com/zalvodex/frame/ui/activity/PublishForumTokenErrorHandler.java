/*
 * When the upload-token request fails, only the loading dialog is dismissed. No toast is shown and
 * the activity stays open.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PublishForumTokenErrorHandler implements Response.ErrorListener {

    final PublishForumActivity activity;

    PublishForumTokenErrorHandler(PublishForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
