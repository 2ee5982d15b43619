/*
 * Completion handler for the female choice's bounce animation. When the set ends it stores sex = 0
 * through PreferenceHelper and commits. It then opens the guide screen with the zoom transition
 * and finishes the selection screen. The other three callbacks do nothing.
 */
package com.zalvodex.frame.ui.activity;

import android.animation.Animator;
import android.content.Intent;

import com.zalvodex.frame.app.PreferenceHelper;
import com.lorrovia.R;

class WomanAnimationListener implements Animator.AnimatorListener {
    final WomanTouchListener touchListener;

    WomanAnimationListener(WomanTouchListener womanTouchListener){
        touchListener = womanTouchListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * This also runs after a cancel, because Animator reports end after cancel, so a cancelled
     * bounce still saves 0 and navigates away.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        
        PreferenceHelper.getInstance().putInt("sex", 0);
        PreferenceHelper.getInstance().commit();
        Intent intent = new Intent(touchListener.activity, GuideActivity.class);
        touchListener.activity.startActivity(intent);
        touchListener.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
        touchListener.activity.finish();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }
}
