/*
 * Touch handler for the male image on the sex selection screen. A press logs the WelcomeMan event
 * and plays a 200 ms bounce. First X and Y shrink together from 1.0 to 0.8 over 100 ms, then grow
 * from 0.8 to 1.1 over another 100 ms. ManAnimationListener acts when the set ends. A release is
 * only logged.
 */
package com.zalvodex.frame.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;

class ManTouchListener implements View.OnTouchListener {
	final SelectSexActivity activity;

	ManTouchListener(SelectSexActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:

            Logger.info("SelectSexActivity", "ACTION_DOWN");
            
            Logger.logEvent(AnalyticsEvent.WelcomeMan);
            
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator shrinkX = ObjectAnimator.ofFloat(activity.manImage,
                                                                     "scaleX", new float[] { 1.0F, 0.8F }).setDuration(100L);

            ObjectAnimator shrinkY = ObjectAnimator.ofFloat(activity.manImage,
                                                                     "scaleY", new float[] { 1.0F, 0.8F }).setDuration(100L);

            ObjectAnimator growX = ObjectAnimator.ofFloat(activity.manImage,
                                                                     "scaleX", new float[] { 0.8F, 1.1F }).setDuration(100L);

            ObjectAnimator growY = ObjectAnimator.ofFloat(activity.manImage,
                                                                     "scaleY", new float[] { 0.8F, 1.1F }).setDuration(100L);


            animatorSet.play(shrinkX).with(shrinkY);
            // after(shrinkX) starts the grow pair once the shrink finishes. Both shrink animators
            // run 100 ms together, so the grow begins at 100 ms and the set ends at 200 ms.
            animatorSet.play(growX).with(growY).after(
                                                                                           shrinkX);
            
            animatorSet.addListener(new ManAnimationListener(this));
            
            animatorSet.start();
            
            break;
            
        case MotionEvent.ACTION_UP:
            Logger.info("SelectSexActivity", "ACTION_UP");
            break;
        }
        // Returning true for every action consumes the gesture, which keeps the later ACTION_UP
        // coming here. Each new press starts another animation set.
        return true;
    }
}
