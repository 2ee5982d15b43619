/*
 * Handles the album choice by opening a PickImageDialog over the activity's current picks. The
 * selection is returned to the activity's imagesSelectedListener.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.PickImageDialog;
import com.zalvodex.frame.ui.dialog.SelectPicCallback;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;

class PublishShitHallImagePicker implements SelectPicCallback {
    final PublishShitHallActivity activity;

    PublishShitHallImagePicker(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View v, SelectPicDialog dialog) {
        dialog.dismiss();
        PickImageDialog pickImageDialog = new PickImageDialog(activity, activity.pics);
        // Multi-select mode is switched on, but setMaxCount(1) caps the selection at one image.
        pickImageDialog.setMultiSelect(true);
        pickImageDialog.setMaxCount(1);
        pickImageDialog.setSelectListener(activity.imagesSelectedListener);
        pickImageDialog.show();
    }
}
