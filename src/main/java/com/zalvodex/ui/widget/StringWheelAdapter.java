/*
 * Serves a fixed String array to a wheel, returning null for any index outside 0 to length minus
 * one, and always reporting five visible rows whatever the array size.
 */
package com.zalvodex.ui.widget;

/**
 * 字符串数组轮子 adapter
 * 
 */
public class StringWheelAdapter implements WheelAdapter {
	public String[] getItems() {
		return items;
	}

	private String[] items;

	public StringWheelAdapter(String[] items) {
		super();
		this.items = items;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < getItemsCount()) {
			return items[index];
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public int getVisibleCount() {
		return 5;
	}
}
