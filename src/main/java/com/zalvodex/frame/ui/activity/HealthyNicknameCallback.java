/*
 * Turns text from a string prompt into a nickname update request on the health list activity.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class HealthyNicknameCallback implements StringCallback{
	final HealthyActivity activity;

	HealthyNicknameCallback(HealthyActivity activity) {
		this.activity = activity;
	}
	public void onText(String text) {
		activity.updateUserInfo("nickname", text);
	}
}
