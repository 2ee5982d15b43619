package com.zalvodex.frame.ui.cell;

import android.graphics.Bitmap;

import com.android.volley.r;

/**
 * Puts a loaded bitmap into the game cell's icon view.
 */
class GameIconResponseListener implements r {
    final GameItemCell cell;


    GameIconResponseListener(GameItemCell cell) {
        this.cell = cell;
    }

    public void setBitmap(Bitmap response) {
        cell.iconView.setImageBitmap(response);
    }

    @Override
    public void a(Object response) {
        setBitmap((Bitmap) response);
    }
}
