/*
 * Volley listener that casts the loaded response to a Bitmap and sets it on the game cell's icon
 * view. A non-Bitmap response fails the cast.
 */
package com.zalvodex.frame.ui.cell;

import android.graphics.Bitmap;

import com.android.volley.Response;

class GameIconResponseListener implements Response.Listener {
    final GameItemCell cell;


    GameIconResponseListener(GameItemCell cell) {
        this.cell = cell;
    }

    public void setBitmap(Bitmap response) {
        cell.iconView.setImageBitmap(response);
    }

    @Override
    public void onResponse(Object response) {
        setBitmap((Bitmap) response);
    }
}
