/*
 * Focus listener for the phone input: on gaining focus it shows the clear button only when text is
 * present, then asks the activity to hide the keyboard.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class PhoneFocusListener implements View.OnFocusChangeListener {
	final BindPhoneActivity activity;

	PhoneFocusListener(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) {
			if (activity.phoneEdit.getText().toString().length() > 0) {
				activity.clearPhoneButton.setVisibility(View.VISIBLE);
			}
			activity.hideKeyboard();
		}
	}
}
