package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.util.ToastUtil;

class NetworkErrorListener2 implements q {
    final ForumDetailActivity activity;

    NetworkErrorListener2( ForumDetailActivity activity ) {

        this.activity = activity;
    }

    @Override
    public void a( g error ) {
        ToastUtil.showToast( "网络故障");
    }
}
