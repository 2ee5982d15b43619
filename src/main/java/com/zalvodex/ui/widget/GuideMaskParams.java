package com.zalvodex.ui.widget;

import android.view.View;

/**
 * What GuideMaskView needs to draw one guide: the anchor view, the hole shape and padding, the
 * guide image and its offsets.
 */
class GuideMaskParams {
	/**
	 * Every field is final and set once in the constructor, so one instance describes exactly one
	 * guide.
	 */
	final View view;
	final int shape;
	final int padding;
	final int maskImage;
	final float offsetAX;
	final float offsetAY;
	final float offsetBX;
	final float offsetBY;

	GuideMaskParams(View view, int shape, int padding, int maskImage,
			float offsetAX, float offsetAY, float offsetBX, float offsetBY) {
		this.view = view;
		this.shape = shape;
		this.padding = padding;
		this.maskImage = maskImage;
		this.offsetAX = offsetAX;
		this.offsetAY = offsetAY;
		this.offsetBX = offsetBX;
		this.offsetBY = offsetBY;
	}
}
