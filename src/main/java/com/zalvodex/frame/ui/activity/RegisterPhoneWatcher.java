package com.zalvodex.frame.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the phone clear button while the phone field has text and hides it when the field is
 * empty.
 */
class RegisterPhoneWatcher implements TextWatcher {
	final RegisterActivity activity;

	RegisterPhoneWatcher(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, including setText from code, so the button always matches the
		// current text. Empty text hides it with GONE.
		activity.clearPhoneButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
