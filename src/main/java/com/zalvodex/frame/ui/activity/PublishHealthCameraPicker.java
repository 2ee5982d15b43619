/*
 * Handles the camera choice in the picture dialog. Once six pictures are chosen it refuses with a
 * toast. Otherwise it stores a new file path in picPath and starts the camera with request code 0
 * to write the photo there.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.ui.dialog.SelectPicCallback;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;
import com.zalvodex.frame.util.ToastUtil;

import java.io.File;

class PublishHealthCameraPicker implements SelectPicCallback {
    final PublishHealthActivity activity;

    PublishHealthCameraPicker(PublishHealthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(View v, SelectPicDialog dialog) {
        dialog.dismiss();
        int picCount = activity.chosePicLayout.getChosePic().size();
        if (picCount >= 6) {
            ToastUtil.showToast("已经达到最大值");
            return;
        }
        // The name is the current time in milliseconds plus ".jpg" under imagesDir, so each shot
        // gets its own file.
        activity.picPath = AppBootstrap.imagesDir + System.currentTimeMillis() + ".jpg";
        File photoFile = new File(activity.picPath);
        // Only the parent folders are created here, because the camera app writes the file itself
        // through EXTRA_OUTPUT.
        if (!photoFile.exists()) {
            photoFile.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(photoFile);
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(openCameraIntent, 0);
    }
}
