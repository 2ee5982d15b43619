/*
 * Removes a picture from a ChosePicLayout's list by position, then refreshes the adapter, the
 * count label and the grid's visibility. With 6 or more pictures the add slot is hidden, otherwise
 * it is shown, and the label reads the size over 6, such as "5/6". The grid is hidden once the
 * list is empty.
 */
package com.zalvodex.frame.ui.cell;

import android.view.View;

import com.zalvodex.frame.log.Logger;

class ChosePicRemoveListener implements PicRemoveListener {
    final ChosePicLayout layout;

    ChosePicRemoveListener(ChosePicLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onRemove(int position) {
        layout.chosePics.remove(position);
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
            Logger.debug("PUBLISH", "REMOVE 0");
            layout.gridView.setVisibility(View.GONE);
        } else {
            Logger.debug("PUBLISH", "REMOVE >0");
            layout.gridView.setVisibility(View.VISIBLE);
        }
    }
}
