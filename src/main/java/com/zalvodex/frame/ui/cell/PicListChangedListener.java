/*
 * Replaces a ChosePicLayout's picture list with a newly selected one and refreshes the adapter,
 * count label and grid to match. With 6 or more pictures the add slot is hidden, otherwise it is
 * shown, and the label reads the size over 6, such as "2/6". An empty list hides the grid.
 */
package com.zalvodex.frame.ui.cell;

import android.view.View;

import com.zalvodex.frame.ui.dialog.OnImagesSelectedListener;

import java.util.ArrayList;

class PicListChangedListener implements OnImagesSelectedListener {
    final ChosePicLayout layout;

    PicListChangedListener(ChosePicLayout layout) {
        this.layout = layout;
    }


    @Override
    public void onImagesSelected(ArrayList pics) {
        // The given list itself is kept rather than a copy, so the caller and the layout share it.
        layout.chosePics = pics;
        if (layout.adapter != null) {
            if (layout.chosePics.size() >= 6) {
                layout.adapter.setShowAdd(false);
            } else {
                layout.adapter.setShowAdd(true);
            }
            layout.adapter.notifyDataSetChanged();
            layout.countView.setText(new StringBuilder().append(layout.chosePics.size()).append("/6").toString());
        }

        if (layout.chosePics == null || layout.chosePics.size() == 0) {
            layout.gridView.setVisibility(View.GONE);
        } else {
            layout.gridView.setVisibility(View.VISIBLE);
        }
    }
}
