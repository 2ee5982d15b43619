/*
 * Tracks the tip's hide animation. Its start sets the widget state to 3 (hiding) and its end sets
 * it to 0 (idle), which TipHandler reads to decide how to treat the next message.
 */
package com.zalvodex.frame.ui.cell;

import android.view.animation.Animation;

class TipHideAnimListener implements Animation.AnimationListener {
    final TipHandler tipHandler;

    TipHideAnimListener(TipHandler tipHandler) {
        this.tipHandler = tipHandler;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // idle
        tipHandler.tip.state = 0;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // hiding
        tipHandler.tip.state = 3;
    }
}
