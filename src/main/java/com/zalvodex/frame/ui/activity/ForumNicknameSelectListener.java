/*
 * Sends a nickname picked in ForumActivity under the "nickname" key, without changing any view
 * itself.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

class ForumNicknameSelectListener implements StringCallback {
	final ForumActivity activity;

	ForumNicknameSelectListener(ForumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onText(String string) {
		activity.postUserField("nickname", string);
	}
}
