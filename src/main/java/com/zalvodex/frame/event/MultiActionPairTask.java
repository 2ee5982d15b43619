/*
 * Runnable that saves an observer and two ints, then calls onPairNotify with them in the order
 * they were given.
 */
package com.zalvodex.frame.event;

class MultiActionPairTask implements Runnable {
	private final MultiActionObserver observer;
	private final int first;
	private final int second;

	MultiActionPairTask(MultiActionObserver observer, int first, int second) {
		this.observer = observer;
		this.first = first;
		this.second = second;
	}

	@Override
	public void run() {
		observer.onPairNotify(first, second);
	}

}
