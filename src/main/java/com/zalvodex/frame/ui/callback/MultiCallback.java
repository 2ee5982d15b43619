/*
 * Declares a four-method callback that callers implement to react to four separate events.
 */
package com.zalvodex.frame.ui.callback;

public interface MultiCallback {
	void onFirst();

	void onSecond();

	void onThird();
	
	void onFourth();
}
