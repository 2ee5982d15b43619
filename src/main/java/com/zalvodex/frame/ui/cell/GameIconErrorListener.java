/*
 * Volley error listener that, when a game icon fails to load, sets the default game icon drawable
 * as the cell's icon background.
 */
package com.zalvodex.frame.ui.cell;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrovia.R;

class GameIconErrorListener implements Response.ErrorListener {
    final GameItemCell cell;

    GameIconErrorListener(GameItemCell cell) {
        this.cell = cell;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        cell.iconView
                .setBackgroundResource(R.drawable.ic_default_game_icon);
    }

}
