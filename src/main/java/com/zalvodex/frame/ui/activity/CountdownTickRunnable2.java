/*
 * Posted once a second to show the remaining seconds on the code button.
 */
package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.app.AppBootstrap;
import com.lorrovia.R;

class CountdownTickRunnable2 implements Runnable {
	final VerifyCountdownRunnable parent;

	CountdownTickRunnable2(VerifyCountdownRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Postfix decrement: the label shows the current value before it drops, so with countdown
		// at 60 the text ends "(60)" and countdown becomes 59.
		parent.activity.getCodeButton
				.setText(AppBootstrap.getResourceString(R.string.get_verification_code) + "(" + parent.activity.countdown-- + ")");
	}
}
