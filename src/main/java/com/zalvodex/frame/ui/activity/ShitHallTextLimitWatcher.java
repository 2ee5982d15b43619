/*
 * Caps the text at 30 characters and shows its current length in the activity's word count.
 */
package com.zalvodex.frame.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ShitHallTextLimitWatcher implements TextWatcher {
    final PublishShitHallActivity activity;

    ShitHallTextLimitWatcher(PublishShitHallActivity activity) {
        this.activity = activity;
    }

    private CharSequence lastText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is stored so that afterTextChanged can measure the length.
        lastText = s;
        int len = s.length();
        // Lengths above 30 are not shown, because afterTextChanged trims the text right away.
        if (len <= 30) {
            activity.wordCountText.setText(String.valueOf(len));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        int len = lastText.length();
        final int lenLimit = 30;
        if (lastText.length() > lenLimit) {
            // Removes everything past the 30th character, so a 34-character paste loses its last
            // 4. The edit fires onTextChanged again, which then shows 30.
            s.delete(lenLimit, len);
        }
    }
}
