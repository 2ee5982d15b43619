/*
 * Two-callback listener whose methods are both empty, so subclasses override only the ones they
 * need.
 */
package com.zalvodex.frame.event;

public abstract class ActionPair {
	public void onFirst() {
	}

	public void onSecond() {
	}

}
