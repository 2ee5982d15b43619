/*
 * When the animation starts, switches the game feed cell's praise icon to the liked drawable, so
 * the icon changes as the animation begins rather than after it.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorrovia.R;

class ShitGameLikeAnimListener extends AnimatorListenerAdapter {
    final ShitGameFeedCell cell;

    ShitGameLikeAnimListener(ShitGameFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cell.praiseIcon.setImageResource(R.drawable.ic_shit_feed_like);
    }
}
