/*
 * Clips a NetworkImageView's whole drawing, background included, to the ellipse inscribed in its
 * current bounds. The path is rebuilt on every draw, so resizing keeps the clip matched. A
 * non-square view shows an ellipse.
 */
package com.zalvodex.ui.rounding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.volley.ui.NetworkImageView;

/**
 * NetworkImageView drawn inside the oval of its bounds, background included.
 */
public class RoundedNetImageView extends NetworkImageView {

	private final Path clipPath = new Path();

	public RoundedNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		clipPath.reset();
		clipPath.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		// The save and restore pair keeps the clip from reaching anything drawn after this view.
		int save = canvas.save();
		canvas.clipPath(clipPath);
		super.draw(canvas);
		canvas.restoreToCount(save);
	}
}
