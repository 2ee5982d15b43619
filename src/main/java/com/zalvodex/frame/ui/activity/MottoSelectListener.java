/*
 * Shows the entered motto and sends it under "motto"; UpdateUserInfoListener stores that key as
 * the user's sign.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class MottoSelectListener implements StringCallback {
	final EditUserInfoActivity activity;

	MottoSelectListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String text) {
		activity.mottoText.setTextColor(-1);
		activity.mottoText.setText(text);
		activity.updateField("motto", text);
	}
}
