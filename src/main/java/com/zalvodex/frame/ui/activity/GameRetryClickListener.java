/*
 * Retry click handler: shows the loading state first, then calls refreshGameList so the game list
 * is fetched again.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class GameRetryClickListener implements View.OnClickListener
{
    final GameActivity activity;

    GameRetryClickListener( GameActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void onClick( View view )
    {
        activity.stateHelper.showLoading();
        activity.refreshGameList();
    }
}
