package com.zalvodex.frame.ui.activity;

/**
 * Volley error callback that ignores the error and leaves the list state unchanged.
 */
class MyFeedEmptyErrorHandler implements com.android.volley.q {

    final MyFeedActivity activity;

    MyFeedEmptyErrorHandler(MyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
    }
}
