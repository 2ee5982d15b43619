/*
 * Shows a city picked from a text callback in cityText and hands it to activity.setCity rather
 * than to updateField.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class CitySelectListener implements StringCallback {
	final EditUserInfoActivity activity;

	CitySelectListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String text) {
		activity.cityText.setTextColor(-1);
		activity.cityText.setText(text);
		activity.setCity(text);
	}
}
