/*
 * Listener base with three empty callbacks; override only the ones needed.
 */
package com.zalvodex.frame.event;

public abstract class MultiActionObserver {

	public void onNotify() {
	}

	public void onIntNotify(int level) {
	}

	public void onPairNotify(int position, int color) {
	}

}
