/*
 * Handles a failed topic load by ending the list's pull-to-refresh and load-more indicators and
 * switching the status view to its failure state. The network-error toast is added only when
 * getNetworkType returns 1; the refresh time is not stamped here.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

//看帖主体事件回调
class ForumHeaderErrorListener implements Response.ErrorListener {
    final ForumDetailActivity activity;

    ForumHeaderErrorListener( ForumDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        activity.listView.stopRefresh( new int[0] );
        activity.listView.stopLoadMore();
        activity.statusController.showFailure(-1);
        if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
            ToastUtil.showToast(
                    AppBootstrap.getResourceString(R.string.net_error_tip));
        }
    }

}
