package com.zalvodex.ui.widget;

/**
 * Wheel value change listener interface.
 */
public interface WheelScrollListener {

	/**
	 * Receives the wheel along with its value before and after the change.
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
