/*
 * Acts only as a container for its inflated layout and adds no behavior of its own: all three
 * constructors and onFinishInflate just call the superclass.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

@SuppressLint("NewApi")
public class GameActivityHeader extends LinearLayout  {
	private final String tag = "ForumActivityHeader";
	public GameActivityHeader(Context context) {
		super(context);
		
	}

	public GameActivityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public GameActivityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
}
