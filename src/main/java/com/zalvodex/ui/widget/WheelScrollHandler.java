/*
 * Advances the scroller one step per message and scrolls the wheel by the change since
 * lastScrollY. The message reposts itself with the same code until the scroller finishes. After
 * that, code 0 calls justify and any other code calls finishScrolling.
 */
package com.zalvodex.ui.widget;

import android.os.Handler;
import android.os.Message;

class WheelScrollHandler extends Handler {
    final WheelView wheel;
    WheelScrollHandler(WheelView wheel) {
        this.wheel = wheel;
    }
    @Override
    public void handleMessage(Message msg) {
        wheel.scroller.computeScrollOffset();
        int currY = wheel.scroller.getCurrY();
        // If lastScrollY is 120 and currY is 100, the wheel scrolls by 20.
        int delta = wheel.lastScrollY - currY;
        wheel.lastScrollY = currY;
        if (delta != 0) {
            wheel.doScroll(delta);
        }
        // Within one pixel of the final position the scroller is forced to finish, so the loop
        // ends.
        if (Math.abs(currY - wheel.scroller.getFinalY()) < 1) {
            currY = wheel.scroller.getFinalY();
            wheel.scroller.forceFinished(true);
        }
        if (!wheel.scroller.isFinished()) {
            wheel.scrollHandler.sendEmptyMessage(msg.what);
        } else if (msg.what == 0) {
            wheel.justify();
        } else {
            wheel.finishScrolling();
        }
    }
}
