/*
 * Runnable that calls onNotify on the captured BoundIntActionObserver when run.
 */
package com.zalvodex.frame.event;

class BoundActionTask implements Runnable {

	private final BoundIntActionObserver observer;

	BoundActionTask(BoundIntActionObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onNotify();
	}

}
