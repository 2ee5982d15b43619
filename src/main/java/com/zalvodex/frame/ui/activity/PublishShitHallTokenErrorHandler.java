package com.zalvodex.frame.ui.activity;

/**
 * Volley error callback for the shit-hall token request; it only dismisses the loading dialog.
 */
class PublishShitHallTokenErrorHandler implements com.android.volley.q {

    final PublishShitHallActivity activity;

    PublishShitHallTokenErrorHandler(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
