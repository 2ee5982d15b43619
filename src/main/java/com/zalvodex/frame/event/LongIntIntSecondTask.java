/*
 * Runnable matching the first-event task that holds an observer plus a long and two ints, and
 * forwards them in order to onOtherEvent when run.
 */
package com.zalvodex.frame.event;

class LongIntIntSecondTask implements Runnable {
	private final LongIntIntObserver observer;
	private final long time;
	private final int first;
	private final int second;

	LongIntIntSecondTask(LongIntIntObserver observer, long mills,
			int distance, int direction) {
		super();
		this.observer = observer;
		this.time = mills;
		this.first = distance;
		this.second = direction;
	}

	@Override
	public void run() {
		observer.onOtherEvent(time, first, second);
	}

}
