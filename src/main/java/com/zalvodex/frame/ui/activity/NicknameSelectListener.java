/*
 * Shows the entered nickname in nicknameText right away and passes it to updateField under
 * "nickname", before any server reply arrives.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class NicknameSelectListener implements StringCallback {
	final EditUserInfoActivity activity;

	NicknameSelectListener(EditUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String text) {
		activity.nicknameText.setTextColor(-1);
		activity.nicknameText.setText(text);
		activity.updateField("nickname", text);
	}
}
