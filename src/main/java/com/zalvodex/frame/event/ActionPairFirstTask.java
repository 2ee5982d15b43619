/*
 * Runnable that calls onFirst on the ActionPair captured at construction.
 */
package com.zalvodex.frame.event;

class ActionPairFirstTask implements Runnable {
	private final ActionPair observer;

	ActionPairFirstTask(ActionPair observer) {
		this.observer = observer;
	}

	@Override
	public void run() {
		observer.onFirst();
	}

}
