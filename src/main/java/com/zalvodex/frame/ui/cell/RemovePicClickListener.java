/*
 * Click listener bound to one picture position that passes a tap on to the cell's remove listener,
 * if one is set. The position is fixed when the listener is created.
 */
package com.zalvodex.frame.ui.cell;

import android.view.View;

class RemovePicClickListener implements View.OnClickListener {
    final FeedChosePicCell cell;

    private final int position;

    RemovePicClickListener(FeedChosePicCell cell, int position) {
        this.cell = cell;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (cell.removeListener != null) {
            cell.removeListener.onRemove(position);
        }
    }

}
