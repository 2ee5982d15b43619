package com.zalvodex.frame.app;

import com.android.volley.b.g;
import com.android.volley.q;

class CidErrorListener implements q {
    final AppBootstrap bootstrap;

    CidErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void a(g volleyerror) {
    }
}
