package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;

class AnalyzeDetailErrorListener implements q
{
    final AnalyzeDetailActivity activity;

    AnalyzeDetailErrorListener( AnalyzeDetailActivity activity ) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(g error)
    {
    }
}
