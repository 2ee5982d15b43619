package com.zalvodex.ui.widget.viewpage.indicator;

/**
 * Told by TabLinkController when the selected page changes.
 */
public interface TabPageChangeListener2 {

	/**
	 * Both values are page indexes; preItem is the page selected before the change.
	 */
	void onIndicatorPageChange(int preItem, int currentItem);
}
