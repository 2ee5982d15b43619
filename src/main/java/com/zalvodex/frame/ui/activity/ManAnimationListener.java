/*
 * Completion handler for the male choice's bounce animation. When the set ends it stores sex = 1
 * through PreferenceHelper and commits. It then opens the guide screen with a zoom transition and
 * finishes the selection screen. Cancel, repeat and start do nothing.
 */
package com.zalvodex.frame.ui.activity;

import android.animation.Animator;
import android.content.Intent;

import com.zalvodex.frame.app.PreferenceHelper;
import com.lorrovia.R;

class ManAnimationListener implements Animator.AnimatorListener {
    final ManTouchListener touchListener;

    ManAnimationListener(ManTouchListener manTouchListener){
        touchListener = manTouchListener;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    /**
     * Animator calls onAnimationEnd after a cancel too, so a cancelled bounce still saves 1 and
     * navigates away.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        
        PreferenceHelper.getInstance().putInt("sex", 1);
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
