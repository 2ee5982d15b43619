/*
 * Runnable that calls onSecond on the ActionPair captured at construction.
 */
package com.zalvodex.frame.event;

class ActionPairSecondTask implements Runnable {
	private final ActionPair observer;

	ActionPairSecondTask(ActionPair observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onSecond();
	}

}
