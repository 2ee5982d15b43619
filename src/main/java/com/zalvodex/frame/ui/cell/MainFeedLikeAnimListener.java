/*
 * Animation listener for a main feed cell that switches the cell's likeView to the liked drawable
 * when the animation starts, so the icon changes before the animation plays out.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorrovia.R;

class MainFeedLikeAnimListener extends AnimatorListenerAdapter {
	final ShitMainFeedCell mainFeedCell;

	MainFeedLikeAnimListener(ShitMainFeedCell mainFeedCell) {
		this.mainFeedCell = mainFeedCell;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		 mainFeedCell.likeView.setImageResource(R.drawable.ic_shit_feed_like);
	}

}
