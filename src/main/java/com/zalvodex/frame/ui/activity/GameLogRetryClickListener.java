/*
 * Retry click handler for the game screen: shows the loading state, writes a separator line to the
 * info log, then calls refreshGameList.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.log.Logger;

class GameLogRetryClickListener implements View.OnClickListener
{
    final GameActivity activity;

    GameLogRetryClickListener( GameActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View view )
    {
        activity.stateHelper.showLoading();
        Logger.info("GameActivity", "----------------------");
        activity.refreshGameList();
    }
}
