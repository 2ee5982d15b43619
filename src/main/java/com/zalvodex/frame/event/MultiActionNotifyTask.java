/*
 * Runnable that calls onNotify on the MultiActionObserver given at construction.
 */
package com.zalvodex.frame.event;

class MultiActionNotifyTask implements Runnable {

	private final MultiActionObserver observer;

	MultiActionNotifyTask(MultiActionObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onNotify();
	}

}
