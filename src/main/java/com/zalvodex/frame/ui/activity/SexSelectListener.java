/*
 * Encodes the picked sex as an int for the server: "男" sends 1, and any other text sends 0.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class SexSelectListener implements StringCallback {
	final EditUserInfoActivity activity;

	SexSelectListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String sex) {
		activity.sexText.setTextColor(-1);
		activity.sexText.setText(sex);
		int value = 0;
		if (sex.equals("男")) {
			value = 1;
		}
		activity.updateField("sex", value);
	}
}
