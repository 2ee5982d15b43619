/*
 * Touch handler for the female image on the sex selection screen. A press logs the WelcomWomen
 * event and runs a two-step bounce on womenImage. X and Y scale from 1.0 to 0.8 in 100 ms, then
 * from 0.8 to 1.1 in 100 ms. WomanAnimationListener records the choice when the set ends. A
 * release only writes a log line.
 */
package com.zalvodex.frame.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;

import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;

class WomanTouchListener implements View.OnTouchListener {
	final SelectSexActivity activity;

	WomanTouchListener(SelectSexActivity activity){
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:

			Logger.logEvent(AnalyticsEvent.WelcomWomen);

            Logger.info("SelectSexActivity", "ACTION_DOWN");
            
            AnimatorSet animatorSet = new AnimatorSet();

            ObjectAnimator shrinkX = ObjectAnimator.ofFloat(this.activity.womenImage,
                                                                     "scaleX", new float[] { 1.0F, 0.8F }).setDuration(100L);

            ObjectAnimator shrinkY = ObjectAnimator.ofFloat(this.activity.womenImage,
                                                                     "scaleY", new float[] { 1.0F, 0.8F }).setDuration(100L);

            ObjectAnimator growX = ObjectAnimator.ofFloat(this.activity.womenImage,
                                                                     "scaleX", new float[] { 0.8F, 1.1F }).setDuration(100L);

            ObjectAnimator growY = ObjectAnimator.ofFloat(this.activity.womenImage,
                                                                     "scaleY", new float[] { 0.8F, 1.1F }).setDuration(100L);


            animatorSet.play(shrinkX).with(shrinkY);
            // The grow pair is chained after shrinkX, which runs alongside shrinkY. With each
            // animator at 100 ms, the image reaches 0.8 at 100 ms and 1.1 at 200 ms.
            animatorSet.play(growX).with(growY).after(
                                                                                           shrinkX);
            
            animatorSet.addListener(new WomanAnimationListener(this));
            
            animatorSet.start();
            
			break;

		case MotionEvent.ACTION_UP:
			Logger.info("SelectSexActivity", "ACTION_UP");
			break;
		}
		// Every action is consumed so the gesture's later events keep arriving here. A second
		// press before navigation starts another set.
		return true;
	}
}
