package com.zalvodex.ui.widget;

/**
 * Scrolling listener interface.
 */
public interface OnWheelScrollListener {

	/**
	 * Callback method to be invoked when scrolling started
	 * 
	 * @param wheel
	 *            the wheel object
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * Callback method to be invoked when scrolling ended
	 * 
	 * @param wheel
	 *            the wheel object
	 */
	void onScrollingFinished(WheelView wheel);
}
