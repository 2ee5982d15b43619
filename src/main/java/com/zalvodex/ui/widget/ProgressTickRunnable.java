/*
 * One tick of an animation that raises the bar's secondaryProgress toward progress by 0.05 per
 * tick, with isPaused held true while it runs.
 */
package com.zalvodex.ui.widget;

class ProgressTickRunnable implements Runnable {
	
	final HealthProgressbar progressbar;

	
	ProgressTickRunnable(HealthProgressbar progressbar){
		super();
		this.progressbar = progressbar;
	}
	
	@Override
	public void run() {
		progressbar.isPaused = true;
		try {
			progressbar.secondaryProgress += 0.05f;
			// Clamps at the set progress and stops the tick messages, which ends the animation.
			if (progressbar.secondaryProgress > progressbar.progress) {
				progressbar.secondaryProgress = progressbar.progress;
				progressbar.invalidate();
				progressbar.handler2.removeMessages(1);
				progressbar.isPaused = false;
			} else {
				progressbar.invalidate();
				// The delay before the next tick shrinks by 1 ms per tick down to step; with
				// currentStep 30 and step 10, the gaps run 29, 28 ... 10 ms and then stay at 10.
				progressbar.currentStep--;
				if (progressbar.currentStep < progressbar.step)
					progressbar.currentStep = progressbar.step;
				progressbar.handler2.sendEmptyMessageDelayed(1, progressbar.currentStep);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
