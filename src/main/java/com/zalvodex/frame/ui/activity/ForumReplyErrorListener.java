package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class ForumReplyErrorListener implements q {
    final ForumDetailActivity activity;

    ForumReplyErrorListener( ForumDetailActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void a( g error ) {
        Logger.debug("ForumDetailActivity", "errorForumDetailActivity");
        if( activity.loadingDialog != null ) {
            activity.loadingDialog.dismiss();
        }
        ToastUtil.showToast("评论失败");
    }
}
