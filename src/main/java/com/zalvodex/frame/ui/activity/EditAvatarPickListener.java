/*
 * Takes the first picked image path, keeps it on the activity, and opens CutImgActivity on it. The
 * cropped result comes back to the activity's result handler under request code 10100.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.frame.ui.dialog.OnImagesSelectedListener;

import java.util.ArrayList;

class EditAvatarPickListener implements OnImagesSelectedListener {
	final EditUserInfoActivity activity;

	EditAvatarPickListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImagesSelected(ArrayList objects) {
		activity.imagePath = (String) objects.get(0);

		Intent intent = new Intent(activity, CutImgActivity.class);
		intent.putExtra("path", activity.imagePath);

		activity.startActivityForResult(intent, 10100);
	}
}
