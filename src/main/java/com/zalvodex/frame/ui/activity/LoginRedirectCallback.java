/*
 * Confirm action of the forced-logout dialog that opens LoginActivity from the activity that
 * showed it.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.callback.DialogCallback;

class LoginRedirectCallback implements DialogCallback {
	final ForceLogoutHandler parent;

	LoginRedirectCallback(ForceLogoutHandler parent) {
		this.parent = parent;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(parent.activity, LoginActivity.class);
		// The current activity is not finished here, so it stays beneath LoginActivity.
		parent.activity.startActivity(intent);
	}
}
