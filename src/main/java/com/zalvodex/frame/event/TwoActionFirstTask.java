/*
 * Runnable that calls onFirst on the captured TwoActionObserver.
 */
package com.zalvodex.frame.event;

class TwoActionFirstTask implements Runnable {
	private final TwoActionObserver observer;

	TwoActionFirstTask(TwoActionObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onFirst();
	}

}
