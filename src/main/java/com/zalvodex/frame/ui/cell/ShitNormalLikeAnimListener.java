/*
 * When the animation starts, switches the normal feed cell's like icon to the liked drawable, so
 * the icon changes as the animation begins rather than after it.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorrovia.R;

class ShitNormalLikeAnimListener extends AnimatorListenerAdapter {
    final ShitNormalFeedCell cell;

    ShitNormalLikeAnimListener(ShitNormalFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cell.likeView.setImageResource(R.drawable.ic_shit_feed_like);
    }
}
