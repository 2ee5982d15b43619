package com.zalvodex.frame.ui.activity;

/**
 * Volley error callback for the token request; it only dismisses the loading dialog and leaves the
 * activity open.
 */
class PublishForumTokenErrorHandler implements com.android.volley.q {

    final PublishForumActivity activity;

    PublishForumTokenErrorHandler(PublishForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
