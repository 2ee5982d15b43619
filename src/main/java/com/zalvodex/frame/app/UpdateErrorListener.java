package com.zalvodex.frame.app;

import com.android.volley.b.g;
import com.android.volley.q;

class UpdateErrorListener implements q {
    final AppBootstrap bootstrap;

    UpdateErrorListener(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public void a(g volleyerror) {
    }
}
