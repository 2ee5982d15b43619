/*
 * Indicator that shows a plain View filled with one color at a fixed gravity. A zero height or
 * width means the caller's full size is used, and page scrolling changes nothing.
 */
package com.zalvodex.ui.widget.viewpage.indicator.style;

import android.content.Context;
import android.view.View;

/**
 * 一个纯色的Indicator
 * 
 */
public class SolidIndicator implements Indicator {
	protected View view;
	protected int height;
	protected IndicatorPosition gravity;
	protected int width;
	protected int color;

	public SolidIndicator(Context context, int color, int height) {
		// Defaults the alignment to BOTTOM.
		this(context, color, height, IndicatorPosition.BOTTOM);
	}

	public SolidIndicator(Context context, int color, int height,
			IndicatorPosition gravity) {
		view = new View(context);
		this.color = color;
		view.setBackgroundColor(color);
		this.height = height;
		this.gravity = gravity;
	}

	@Override
	public int getHeight(int fullHeight) {
		// Height 0 falls back to the argument. With fullHeight 48, height 0 gives 48 and height 4
		// gives 4.
		if (height != 0)
			return height;
		return fullHeight;
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public IndicatorPosition getGravity() {
		return gravity;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	@Override
	public int getWidth(int fullWidth) {
		// width stays 0 until setWidth is called, so by default the full width passed in is
		// returned.
		if (width != 0)
			return width;
		return fullWidth;
	}
}
