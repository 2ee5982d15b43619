/*
 * Animation listener tied to a main feed cell whose end callback has an empty body, so the end of
 * an animation triggers no action on the cell.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MainFeedAnimEndListener extends AnimatorListenerAdapter {

	final ShitMainFeedCell mainFeedCell;

	MainFeedAnimEndListener(ShitMainFeedCell mainFeedCell) {
		this.mainFeedCell = mainFeedCell;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

}
