/*
 * Runnable that calls onNotify on the SimpleObserver it was built with.
 */
package com.zalvodex.frame.event;

class SimpleNotifyTask implements Runnable {

	private final SimpleObserver observer;

	SimpleNotifyTask(SimpleObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onNotify();
	}

}
