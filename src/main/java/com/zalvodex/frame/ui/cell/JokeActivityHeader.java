/*
 * A LinearLayout subclass with no behaviour of its own: its constructors and onFinishInflate only
 * delegate to the superclass, so it serves as a distinct header type for layout inflation.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class JokeActivityHeader extends LinearLayout {

	private final String tag = "JokeActivityHeader";

	public JokeActivityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JokeActivityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JokeActivityHeader(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
