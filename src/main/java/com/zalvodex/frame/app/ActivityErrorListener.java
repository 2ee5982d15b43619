package com.zalvodex.frame.app;

import com.android.volley.b.g;
import com.android.volley.q;

class ActivityErrorListener implements q {
    final AppBootstrap bootstrap;

    ActivityErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void a(g volleyerror) {
    }
}
