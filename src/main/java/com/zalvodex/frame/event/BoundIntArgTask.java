/*
 * Runnable that holds an observer and an int level fixed at construction, and passes that level to
 * onIntNotify.
 */
package com.zalvodex.frame.event;

class BoundIntArgTask implements Runnable {

	private final BoundIntActionObserver observer;
	private final int level;

	BoundIntArgTask(BoundIntActionObserver observer, int level) {
		this.observer = observer;
		this.level = level;
	}

	@Override
	public void run() {
		observer.onIntNotify(level);
	}

}
