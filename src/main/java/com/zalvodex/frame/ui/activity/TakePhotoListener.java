/*
 * Starts the camera for a new avatar photo. It names a file after the current time in imagesDir,
 * keeps that path on the activity, and asks the camera to write the photo there.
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

class TakePhotoListener implements SelectPicCallback {
	final EditUserInfoActivity activity;

	TakePhotoListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(View v, SelectPicDialog dlg) {
		activity.imagePath = AppBootstrap.imagesDir + System.currentTimeMillis() + ".jpg";
		File image = new File(activity.imagePath);
		if (!image.exists()) {
			image.getParentFile().mkdirs();
		}

		Uri uri = Uri.fromFile(image);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera saves the full picture to this file, and the result arrives
		// under request code 0.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 0);
		dlg.dismiss();
	}
}
