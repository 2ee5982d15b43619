/*
 * Wraps one ActionObserver in a Runnable whose run calls its onNotify, so the hub can post it.
 */
package com.zalvodex.frame.event;

class ActionNotifyTask implements Runnable {
	private final ActionObserver observer;

	ActionNotifyTask(ActionObserver observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onNotify();
	}

}
