/*
 * Rebuilds the game list from a fresh response: it stops the list indicators, clears games, then
 * parses the array into GameItem objects and uses the page size to decide whether load-more is
 * offered. A non-empty response is also saved whole under the game_List preference key.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.GameItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//初始游戏列表数据
class GameListResponseListener implements Response.Listener {
    final GameActivity activity;

    GameListResponseListener( GameActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( Object object )
    {
        handleGameList( ((JSONObject)object) );

    }

    public void handleGameList( JSONObject json ) {
        activity.listView.setRefreshTime( DateUtil.currentTimeString());
        activity.listView.stopRefresh( new int[0] );
        activity.listView.stopLoadMore();


        // The list is emptied before the null check, so a null reply leaves an empty list behind
        // the failure view.
        activity.games.clear();
        activity.adapter.notifyDataSetChanged();
        if (json == null ) {
            activity.stateHelper.showFailure( -1);
        }else{

            JSONArray array;
            array = json.optJSONArray("array");

            Logger.info( "GameActivity", String.valueOf( array ) );
            // A reply with no array key changes no state view and leaves the list empty.
            if( array != null ) {
                if( array.length() < 1 ){
                    activity.stateHelper.showFailure( 200);
                }else{
                    activity.stateHelper.showContent();
                    PreferenceHelper.getInstance().saveBytes("game_List", json.toString().getBytes(), false);
                    for (int i = 0; i < array.length(); i++) {
                        GameItem item = new GameItem();
                        item.fromJson( array.optJSONObject( i ) );
                        activity.games.add(item);
                    }
                    activity.adapter.notifyDataSetChanged();

                    // Fewer than 10 items is taken as the last page: 7 items disables load-more,
                    // 10 enables it.
                    if (array.length() < 10)
                        activity.listView.setPullLoadEnable(false);
                    else
                        activity.listView.setPullLoadEnable(true);
                }
            }
        }
    }

}
