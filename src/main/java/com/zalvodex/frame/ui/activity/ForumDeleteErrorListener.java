package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class ForumDeleteErrorListener implements q {
    final ForumDetailActivity activity;

    ForumDeleteErrorListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void a( g error ) {
        Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
        ToastUtil.showToast("删除失败");
    }
}
