package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.ui.cell.StringCallback;

/**
 * Forwards entered nickname text to the user update.
 */
class NicknameInputListener2 implements StringCallback {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a NicknameInputListener2.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	NicknameInputListener2(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void onText(String nickname) {
		// The text is passed as is; any checks are left to updateUserInfo.
		activity.updateUserInfo("nickname", nickname);
	}

}
