/*
 * Tracks the tip's show animation. Its start sets the widget state to 1 (showing) and its end sets
 * it to 2 (shown), which TipHandler reads to decide how to treat the next message.
 */
package com.zalvodex.frame.ui.cell;

import android.view.animation.Animation;

class TipShowAnimListener implements Animation.AnimationListener {
    final TipHandler tipHandler;

    TipShowAnimListener(TipHandler tipHandler) {
        this.tipHandler = tipHandler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // shown
        tipHandler.tip.state = 2;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // showing
        tipHandler.tip.state = 1;
    }
}
