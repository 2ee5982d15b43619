/*
 * Receives the picked images, keeps the list as the activity's picks, takes the first path as
 * imagePath and shows its bitmap in the preview.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.dialog.OnImagesSelectedListener;

import java.util.ArrayList;

class PublishShitHallImageSelected implements OnImagesSelectedListener {
    final PublishShitHallActivity activity;

    PublishShitHallImageSelected(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImagesSelected(ArrayList imagePaths) {
        activity.pics = imagePaths;
        // imagePaths must hold at least one entry, since get(0) throws on an empty list.
        activity.imagePath = (String) imagePaths.get(0);
        activity.selectedImage.setImageBitmap(activity.loadBitmap(activity.imagePath));
    }
}
