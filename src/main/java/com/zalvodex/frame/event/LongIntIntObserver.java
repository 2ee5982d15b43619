/*
 * Listener base whose two three-argument callbacks do nothing by default.
 */
package com.zalvodex.frame.event;

public abstract class LongIntIntObserver {
	public void onEvent(long time, int first, int second) {
	}

	public void onOtherEvent(long time, int first, int second) {
	}

}
