/*
 * Runnable that reloads the game list by calling the activity's refreshGameList when run.
 */
package com.zalvodex.frame.ui.activity;

class GameReloadRunnable implements Runnable
{
    final GameActivity activity;

    GameReloadRunnable( GameActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void run()
    {
        activity.refreshGameList();
    }
}
