package com.zalvodex.frame.ui.activity;

/**
 * Volley error callback for the feed refresh; it only switches the page to state -1.
 */
class MyFeedErrorHandler implements com.android.volley.q {

    final MyFeedActivity activity;

    MyFeedErrorHandler(MyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.android.volley.b.g error) {
        activity.loadMoreHelper.showFailure(-1);
    }
}
