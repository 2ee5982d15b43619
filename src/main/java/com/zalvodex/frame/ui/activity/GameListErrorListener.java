/*
 * Volley error callback for the game list: the failure view replaces the list only when games is
 * null or empty, so games already shown stay visible. The network-error toast appears when
 * getNetworkType returns 1, and the refresh time is stamped and both indicators stopped either
 * way.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

//初始游戏列表数据
class GameListErrorListener implements Response.ErrorListener {
    final GameActivity activity;

    GameListErrorListener( GameActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        if (activity.games == null || activity.games.size() == 0) {
            activity.stateHelper.showFailure(-1);
        }

        if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
            ToastUtil.showToast(
                    AppBootstrap.getResourceString(R.string.net_error_tip));
        }
        activity.listView.setRefreshTime( DateUtil.currentTimeString() );
        activity.listView.stopRefresh( new int[0] );
        activity.listView.stopLoadMore();
    }


}
