/*
 * Runnable that stores an IntActionObserver and a level, then calls onIntNotify with the stored
 * level when run.
 */
package com.zalvodex.frame.event;

class IntActionArgTask implements Runnable {
	private final IntActionObserver observer;
	private final int level;

	IntActionArgTask(IntActionObserver observer, int level) {
		this.observer = observer;
		this.level = level;
	}

	@Override
	public void run() {
		observer.onIntNotify(level);
	}

}
