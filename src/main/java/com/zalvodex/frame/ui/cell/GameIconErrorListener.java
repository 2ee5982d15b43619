package com.zalvodex.frame.ui.cell;

import com.android.volley.b.g;
import com.android.volley.q;
import com.lorrovia.R;

/**
 * On failure the default icon is set as background, leaving any bitmap in place.
 */
class GameIconErrorListener implements q {
    final GameItemCell cell;

    GameIconErrorListener(GameItemCell cell) {
        this.cell = cell;
    }

    @Override
    public void a(g e) {
        cell.iconView
                .setBackgroundResource(R.drawable.ic_default_game_icon);
    }

}
