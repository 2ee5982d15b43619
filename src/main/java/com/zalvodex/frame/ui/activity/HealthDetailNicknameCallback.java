/*
 * Forwards text entered in a string prompt to the activity as a nickname update request.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class HealthDetailNicknameCallback implements StringCallback{
	final HealthDetailActivity activity;

	HealthDetailNicknameCallback(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void onText(String text) {
		activity.updateUserInfo("nickname", text);
	}
}
