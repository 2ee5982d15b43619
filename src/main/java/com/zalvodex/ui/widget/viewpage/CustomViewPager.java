package com.zalvodex.ui.widget.viewpage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The ViewPager of the tab screens, linked to a FixedIndicatorView by TabLinkController.
 */
public class CustomViewPager extends ViewPager {

	/**
	 * Adds nothing to ViewPager; only the two-argument inflation constructor exists.
	 */
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
