/*
 * Posted by CountdownRunnable when the seconds reach zero. It re-enables the code button, sets its
 * text colour to 0xff333333 and restores the label without the seconds suffix.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.app.AppBootstrap;
import com.lorrovia.R;

class ResetCodeButtonRunnable implements Runnable {
    final CountdownRunnable countdown;

    ResetCodeButtonRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.activity.getCodeButton.setEnabled(true);
        countdown.activity.getCodeButton.setTextColor(0xff333333);
        countdown.activity.getCodeButton.setText(AppBootstrap.getResourceString(R.string.get_verification_code));
    }
}
