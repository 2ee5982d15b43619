/*
 * Callback that receives the position of a picture to remove from a chosen-picture list.
 */
package com.zalvodex.frame.ui.cell;

public interface PicRemoveListener {

    void onRemove(int position);

}
