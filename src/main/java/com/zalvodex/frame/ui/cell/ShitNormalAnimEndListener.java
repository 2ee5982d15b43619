/*
 * Animation listener held for a normal feed cell. Its end callback does nothing, so the cell is
 * unchanged when the animation ends.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShitNormalAnimEndListener extends AnimatorListenerAdapter {
    final ShitNormalFeedCell cell;

    ShitNormalAnimEndListener(ShitNormalFeedCell cell) {
        this.cell = cell;
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
    }
}
