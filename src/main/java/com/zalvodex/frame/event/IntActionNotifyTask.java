/*
 * Runnable that invokes onNotify on the IntActionObserver it was built with.
 */
package com.zalvodex.frame.event;

class IntActionNotifyTask implements Runnable {

	private final IntActionObserver observer;

	IntActionNotifyTask(IntActionObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onNotify();
	}

}
