/*
 * Listener base with empty onNotify and onIntNotify, overridden as needed.
 */
package com.zalvodex.frame.event;

public abstract class IntActionObserver {
	public void onNotify() {
	}

	public void onIntNotify(int level) {
	}

}
