package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.common.ConfirmListener;

/**
 * Opens the login screen after the forced-logout prompt is confirmed.
 */
class OpenLoginAction implements ConfirmListener {

	/**
	 * Outer instance of ForceLogoutTokenListener.
	 */
	final ForceLogoutTokenListener owner;

	/**
	 * Construct a OpenLoginAction.
	 * 
	 * @param listener ForceLogoutTokenListener instance.
	 */
	OpenLoginAction(ForceLogoutTokenListener listener) {
		owner = listener;
	}

	@Override
	public void onConfirm() {
		// Uses the owner's activity as the context for the intent.
		Intent intent = new Intent(owner.activity, LoginActivity.class);
		owner.activity.startActivity(intent);
	}

}
