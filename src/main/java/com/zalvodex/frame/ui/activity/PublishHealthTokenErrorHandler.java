package com.zalvodex.frame.ui.activity;

/**
 * Volley error callback for the health token request; it only closes the loading dialog.
 */
class PublishHealthTokenErrorHandler implements com.android.volley.q {

    final PublishHealthActivity activity;

    PublishHealthTokenErrorHandler(PublishHealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
