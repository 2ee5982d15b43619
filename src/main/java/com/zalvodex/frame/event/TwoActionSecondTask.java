/*
 * Runnable that calls onSecond on the captured TwoActionObserver.
 */
package com.zalvodex.frame.event;

class TwoActionSecondTask implements Runnable {
	private final TwoActionObserver observer;

	TwoActionSecondTask(TwoActionObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onSecond();
	}

}
