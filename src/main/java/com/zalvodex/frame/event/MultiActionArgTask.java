/*
 * Runnable holding a MultiActionObserver and a level; running it calls onIntNotify with that saved
 * level.
 */
package com.zalvodex.frame.event;

class MultiActionArgTask implements Runnable {
	private final MultiActionObserver observer;
	private final int level;

	MultiActionArgTask(MultiActionObserver observer, int level) {
		this.observer = observer;
		this.level = level;
	}

	@Override
	public void run() {
		observer.onIntNotify(level);
	}

}
