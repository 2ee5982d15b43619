/*
 * Treats the picked category number as centimetres: 175 is shown as "175cm" and sent as the int
 * height field.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.dialog.OnCategorySelectListener;

class HeightSelectListener implements OnCategorySelectListener {
	final EditUserInfoActivity activity;

	HeightSelectListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCategorySelected(int category) {
		activity.heightText.setTextColor(-1);
		activity.heightText.setText(category + "cm");
		activity.updateField("height", category);
	}
}
