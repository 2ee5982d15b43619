/*
 * When the phone field gains focus, it shows the clear button only if the field already holds
 * text, then toggles the soft keyboard through the activity.
 */
package com.zalvodex.frame.ui.activity;

import android.view.View;

class RegisterPhoneFocusListener implements View.OnFocusChangeListener {
    final RegisterActivity activity;

    RegisterPhoneFocusListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (activity.phoneEdit.getText().toString().length() > 0) {
                activity.clearPhoneButton.setVisibility(View.VISIBLE);
            }
            activity.toggleKeyboard();
        }
    }
}
