package com.zalvodex.frame.app;

import com.android.volley.b.g;
import com.android.volley.q;

class HallErrorListener implements q {
    final AppBootstrap bootstrap;

    HallErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void a(g volleyerror) {
    }
}
