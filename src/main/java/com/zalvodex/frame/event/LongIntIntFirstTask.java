/*
 * Runnable that captures an observer with one long and two int values and, when run, passes them
 * unchanged and in the same order to onEvent.
 */
package com.zalvodex.frame.event;

class LongIntIntFirstTask implements Runnable {
	private final LongIntIntObserver observer;
	private final long time;
	private final int first;
	private final int second;

	LongIntIntFirstTask(LongIntIntObserver observer, long mills, int distance,
			int direction) {
		this.observer = observer;
		this.time = mills;
		this.first = distance;
		this.second = direction;
	}

	@Override
	public void run() {
		observer.onEvent(time, first, second);
	}

}
