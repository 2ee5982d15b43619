/*
 * Handles the album choice in the picture dialog by closing the dialog and letting the activity's
 * picture layout pick photos from the album.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.SelectPicCallback;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;

class PublishForumAlbumPicker implements SelectPicCallback {
    final PublishForumActivity activity;

    PublishForumAlbumPicker(PublishForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View v, SelectPicDialog dialog) {
        dialog.dismiss();
        activity.picLayout.getPhotoFromAlbum();
    }
}
