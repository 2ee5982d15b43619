/*
 * Page-change listener for the image viewer. Only onPageSelected acts: it stores the new index on
 * the activity, moves the page indicator to it and calls onImagesShown. The scroll callbacks are
 * ignored.
 */
package com.zalvodex.frame.ui.activity;

import android.support.v4.view.ViewPager;

class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    
    final ShowImageActivity activity;
    
    ImagePageChangeListener(ShowImageActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        this.activity.currentIndex = i;
        this.activity.pageIndicator.setSelectedPosition(activity.currentIndex);
        activity.onImagesShown();
    }
}
