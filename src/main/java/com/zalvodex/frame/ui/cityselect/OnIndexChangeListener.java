/*
 * Callback that receives a new index when one changes.
 */
package com.zalvodex.frame.ui.cityselect;

public abstract interface OnIndexChangeListener {
	public abstract void onIndexChanged(int index);
}
