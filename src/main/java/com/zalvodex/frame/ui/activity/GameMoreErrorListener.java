/*
 * Handles a failed request for another page of games: it shows the failure view only when no games
 * are held, shows the network toast when getNetworkType returns 1, and stops the list indicators.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

//下拉更多游戏列表数据
class GameMoreErrorListener implements Response.ErrorListener {
    final GameActivity activity;

    GameMoreErrorListener( GameActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse( VolleyError error ) {
        if (activity.games== null || activity.games.size() == 0) {
            activity.stateHelper.showFailure(-1);
        }
        if (NetworkUtil.getNetworkType(AppBootstrap.application) == 1) {
            ToastUtil.showToast(
                    AppBootstrap.getResourceString(R.string.net_error_tip));
        }

        activity.listView.setRefreshTime( DateUtil.currentTimeString() );
        activity.listView.stopRefresh( new int[0] );
        activity.listView.stopLoadMore();
        // Steps page back by one, e.g. from 3 to 2, on every failure regardless of how many games
        // are held.
        activity.page--;
    }


}
