package com.zalvodex.frame.ui.activity;

/**
 * Background countdown for the code button. It must not run on the UI thread, because it sleeps.
 */
class CountdownRunnable implements Runnable {
    final RegisterActivity activity;

    CountdownRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The countdown is reset to 60 on every run; the loop ends when the button is re-enabled
        // elsewhere.
        activity.countdownSeconds = 60;
        // Ticks once per second while the button is disabled, re-enabling it when the time is up
        while (!activity.getCodeButton.isEnabled()) {
            if (activity.countdownSeconds <= 0) {
                // Views are changed only through the handler, never directly from this thread.
                activity.handler.post(new ResetCodeButtonRunnable(this));
                break;
            } else {
                activity.handler.post(new CountdownTickRunnable(this));
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
    }
}
