/*
 * Handles the camera choice in the picture dialog. It closes the dialog, sets imagePath to a new
 * file under imagesDir named by the current time in milliseconds, creates the folders, and starts
 * the camera with request code 0 to write the photo there.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.ui.dialog.SelectPicCallback;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;

import java.io.File;

class PublishShitHallCameraPicker implements SelectPicCallback {
    final PublishShitHallActivity activity;

    PublishShitHallCameraPicker(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View v, SelectPicDialog dialog) {
        dialog.dismiss();
        // Unlike the forum and health camera pickers, no limit on the picture count is checked
        // here.
        activity.imagePath = AppBootstrap.imagesDir + System.currentTimeMillis() + ".jpg";
        File photoFile = new File(activity.imagePath);
        if (!photoFile.exists()) {
            photoFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(photoFile);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(openCameraIntent, 0);
    }
}
