/*
 * Handles the pick-from-images choice of the avatar chooser. It closes the chooser, then opens a
 * single-select image dialog limited to one picture, whose selection goes to
 * activity.imageSelectListener.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

import com.zalvodex.frame.ui.dialog.PickImageDialog;
import com.zalvodex.frame.ui.dialog.SelectPicCallback;
import com.zalvodex.frame.ui.dialog.SelectPicDialog;

class PickImageOptionListener implements SelectPicCallback {
	final EditUserInfoActivity activity;

	PickImageOptionListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelect(View v, SelectPicDialog dlg) {
		dlg.dismiss();
		PickImageDialog pickImageDialog = new PickImageDialog(activity, null);
		pickImageDialog.setMultiSelect(false);
		pickImageDialog.setMaxCount(1);
		pickImageDialog.setSelectListener(activity.imageSelectListener);
		pickImageDialog.show();
	}
}
