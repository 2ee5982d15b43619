/*
 * Hides the phone field's clear button when the watched view gains focus; losing focus leaves the
 * button as it is.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class ClearIconFocusListener implements View.OnFocusChangeListener {
	final BindPhoneActivity activity;

	ClearIconFocusListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.clearPhoneButton.setVisibility(View.GONE);
		}
	}
}
