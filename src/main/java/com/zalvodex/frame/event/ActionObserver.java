/*
 * Base for hub listeners; onNotify does nothing unless a subclass overrides it.
 */
package com.zalvodex.frame.event;

public abstract class ActionObserver {
	public void onNotify() {
	}

}
