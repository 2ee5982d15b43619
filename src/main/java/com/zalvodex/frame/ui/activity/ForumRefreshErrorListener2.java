package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

class ForumRefreshErrorListener2 implements q {
    final ForumDetailActivity activity;

    ForumRefreshErrorListener2( ForumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a( g error ) {
        activity.statusController.showFailure(-1);
        if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
            ToastUtil.showToast(
                    AppBootstrap.getResourceString(R.string.net_error_tip));
        }
        activity.listView.setRefreshTime( DateUtil.currentTimeString() );
        activity.listView.stopRefresh( new int[0] );
        activity.listView.stopLoadMore();

    }

}
