/*
 * Background countdown for the verification-code button that posts UI updates to the activity
 * handler once a second.
 */
package com.zalvodex.frame.ui.activity;

class VerifyCountdownRunnable implements Runnable {
	final BindPhoneActivity activity;

	VerifyCountdownRunnable(BindPhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Starts at 60, so about 60 ticks run before the finish runnable re-enables the button.
		activity.countdown = 60;
		while (true) {
			if (activity.getCodeButton.isEnabled()) {
				break;
			}
			if (activity.countdown <= 0) {
				activity.handler.post(new CountdownFinishRunnable(this));
				break;
			}
			activity.handler.post(new CountdownTickRunnable2(this));
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				// An interrupt ends the loop without posting the finish step, so the button keeps
				// its current state.
				break;
			}
		}
	}
}
