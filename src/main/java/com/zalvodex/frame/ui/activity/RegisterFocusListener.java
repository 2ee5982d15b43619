/*
 * Hides the clear-phone button whenever the attached view gains focus. Losing focus changes
 * nothing.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class RegisterFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.clearPhoneButton.setVisibility(View.GONE);
        }
    }
}
