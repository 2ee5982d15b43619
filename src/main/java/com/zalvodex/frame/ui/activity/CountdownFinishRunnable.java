/*
 * Runs on the activity handler to end the verification countdown: the code button is enabled
 * again, recoloured and given its plain label.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.app.AppBootstrap;
import com.lorrovia.R;

class CountdownFinishRunnable implements Runnable {
	final VerifyCountdownRunnable parent;

	CountdownFinishRunnable(VerifyCountdownRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Once the button is enabled, VerifyCountdownRunnable sees isEnabled() and leaves its loop
		// at the next check.
		parent.activity.getCodeButton.setEnabled(true);
		parent.activity.getCodeButton.setTextColor(0xFF333333);
		parent.activity.getCodeButton.setText(AppBootstrap.getResourceString(R.string.get_verification_code));
	}
}
