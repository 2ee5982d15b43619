/*
 * Animation listener tied to a joke feed cell whose end callback has an empty body, so the end of
 * an animation triggers no action on the cell.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class JokeFeedAnimEndListener extends AnimatorListenerAdapter {

	final ShitJokeFeedCell jokeFeedCell;

	JokeFeedAnimEndListener(ShitJokeFeedCell jokeFeedCell) {
		this.jokeFeedCell = jokeFeedCell;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
	}

}
