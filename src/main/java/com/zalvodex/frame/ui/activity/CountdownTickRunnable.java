/*
 * Posted once per second by CountdownRunnable to show the remaining seconds in the code button's
 * label.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.app.AppBootstrap;
import com.lorrovia.R;

class CountdownTickRunnable implements Runnable {
    final CountdownRunnable countdown;

    CountdownTickRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        // This is a post-decrement, so with countdownSeconds at 60 the label shows "(60)" and the
        // field drops to 59.
        countdown.activity.getCodeButton.setText(AppBootstrap.getResourceString(R.string.get_verification_code) +
                "(" + (countdown.activity.countdownSeconds--) + ")");
    }
}
