/*
 * Runs on the Timer thread and only posts an empty message, leaving the removal to TipHandler.
 */
package com.zalvodex.frame.ui.floatui;

import java.util.TimerTask;

class TipTimerTask extends TimerTask {
	final ShitTimeTipView timeTipView;

	TipTimerTask(ShitTimeTipView view) {
		timeTipView = view;
	}

	@Override
	public void run() {
		timeTipView.handler.sendEmptyMessage(0);
	}
}
