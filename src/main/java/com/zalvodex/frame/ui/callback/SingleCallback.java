/*
 * Declares a one-method callback for code that reacts to a single trigger.
 */
package com.zalvodex.frame.ui.callback;

public interface SingleCallback {
	void onTrigger();
}
