/*
 * Drives the slide-in and slide-out of a WidgetTipForShitTime from two message codes, 1 to show
 * and 2 to hide, based on the widget's state: 0 idle, 1 showing, 2 shown, 3 hiding. The show and
 * hide animations set that state through TipShowAnimListener and TipHideAnimListener when they
 * start and end. A show request while shown or hiding schedules a hide 1000 ms later, replacing
 * any hide already queued.
 */
package com.zalvodex.frame.ui.cell;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class TipHandler extends Handler {
    final WidgetTipForShitTime tip;

    TipHandler(WidgetTipForShitTime tip) {
        this.tip = tip;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Width is read on each message, so the offset follows the current layout. The tip moves
        // between its place and width + 20 pixels to the right, so a 200 px tip starts 220 px off.
        int width = tip.self.getWidth();
        switch (msg.what) {
            case 1:// showMsg:
                // showing
                if (tip.state == 1) {
                    return;
                }
                // shown, delay
                if (tip.state == 2) {
                    // Removing the queued hide first means only one hide is pending, and it fires
                    // 1000 ms after the latest show.
                    tip.handler.removeMessages(2);
                    tip.handler.sendEmptyMessageDelayed(2, 1000);
                    return;
                }
                // hiding
                if (tip.state == 3) {
                    // Cancels the hide animation without its fill or end callback, so
                    // TipHideAnimListener cannot reset the state to idle after it is set to shown
                    // here.
                    if (tip.self.getAnimation() != null) {
                        tip.self.getAnimation().setFillAfter(false);
                        tip.self.getAnimation().setAnimationListener(null);
                    }
                    tip.self.clearAnimation();
                    // The tip counts as shown again at once, with a fresh hide due 1000 ms later.
                    tip.state = 2;
                    tip.handler.removeMessages(2);
                    tip.handler.sendEmptyMessageDelayed(2, 1000);
                    return;
                }
                // Only the idle state reaches here. The tip slides in over 150 ms and keeps its
                // end position through fill-after.
                Animation introAnim = new TranslateAnimation(width + 20, 0, 0, 0);
                introAnim.setDuration(150);
                introAnim.setFillAfter(true);
                introAnim.setAnimationListener(new TipShowAnimListener(this));
                tip.self.clearAnimation();
                // Made visible before starting, since the widget is set INVISIBLE after inflation.
                tip.self.setVisibility(View.VISIBLE);
                tip.self.startAnimation(introAnim);
                break;
            case 2:// hideMsg:
                // A hide proceeds only from the shown state. While showing, the request is
                // dropped, not deferred.
                if (tip.state == 3 || tip.state == 0 || tip.state == 1) {
                    return;
                }
                // Slides back out by the same offset, and fill-after keeps it off to the side when
                // done.
                Animation outtroAnim = new TranslateAnimation(0, width + 20, 0, 0);
                outtroAnim.setDuration(150);
                outtroAnim.setFillAfter(true);
                outtroAnim.setAnimationListener(new TipHideAnimListener(this));
                tip.self.clearAnimation();
                tip.self.setVisibility(View.VISIBLE);
                tip.self.startAnimation(outtroAnim);
                break;
        }
    }
}
