/*
 * Appends another page of games: after stamping the refresh time and stopping both indicators, it
 * parses the reply's array into GameItem objects, adds them after the existing games and sets
 * load-more from the page size. Unlike the first-page handler it never clears the list or changes
 * the state view.
 */
package com.zalvodex.frame.ui.activity;

import com.android.volley.Response;
import com.zalvodex.frame.bean.GameItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

//下拉更多游戏列表数据
class GameMoreResponseListener implements Response.Listener {
    final GameActivity activity;

    GameMoreResponseListener( GameActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse( Object object )
    {
        handleGameMore( ((JSONObject)object) );
    }

    public void handleGameMore( JSONObject json ) {
        activity.listView.setRefreshTime( DateUtil.currentTimeString() );
        activity.listView.stopRefresh( new int[0] );
        activity.listView.stopLoadMore();

        // A null reply, a missing array or an empty array all return without touching the list or
        // load-more, so load-more keeps its previous setting.
        if( json != null ) {
            JSONArray array;
            array = json.optJSONArray("array");

            Logger.info( "GameActivity", String.valueOf( array ) );
            if( array != null ) {
                if( array.length() < 1 ){
                    return;
                }else{
                    for (int i = 0; i < array.length(); i++) {
                        GameItem game = new GameItem();
                        game.fromJson( array.optJSONObject( i ) );
                        activity.games.add( game );
                    }

                    activity.adapter.notifyDataSetChanged();
                    if (array.length() < 10)
                        activity.listView.setPullLoadEnable(false);
                    else
                        activity.listView.setPullLoadEnable( true );
                }
            }
        }

    }

}
