/*
 * Animation listener for a joke feed cell that switches the cell's praiseIcon to the liked
 * drawable when the animation starts, so the icon changes before the animation plays out.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorrovia.R;

class JokeFeedLikeAnimListener extends AnimatorListenerAdapter {
	final ShitJokeFeedCell jokeFeedCell;

	JokeFeedLikeAnimListener(ShitJokeFeedCell jokeFeedCell) {
		this.jokeFeedCell = jokeFeedCell;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		jokeFeedCell.praiseIcon
				.setImageResource(R.drawable.ic_shit_feed_like);
	}

}
