/*
 * Turns touch gestures into wheel motion by writing straight into WheelView's package-visible
 * fields. A press during an active scroll stops the scroller and clears pending messages. A drag
 * scrolls by the finger's distance. A fling starts the scroller from the current absolute position
 * and posts message 0 to animate it.
 */
package com.zalvodex.ui.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;
    WheelGestureListener(WheelView wheel) {
        this.wheel = wheel;
    }
    @Override
    public boolean onDown(MotionEvent e) {
        if (wheel.scrollingPerformed) {
            wheel.scroller.forceFinished(true);
            wheel.clearMessages();
            return true;
        }
        return false;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheel.lastScrollY = wheel.currentItem * wheel.getItemHeight() + wheel.scrollingOffset;
        // Cyclic wheels get a range of plus or minus Integer.MAX_VALUE; otherwise 10 items of 40
        // px limit the fling to 0..400.
        int maxY = (wheel.cyclic ? 0x7FFFFFFF : wheel.adapter.getItemsCount() * wheel.getItemHeight());
        int minY = (wheel.cyclic ? -maxY : 0);
        wheel.scroller.fling(0, wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
        wheel.setNextMessage(0);
        return true;
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        wheel.startScrolling();
        wheel.doScroll((int) -distanceY);
        return true;
    }
}
