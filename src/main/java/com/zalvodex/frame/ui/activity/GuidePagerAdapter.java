/*
 * ViewPager adapter over the activity's guideViews list: each page is the prebuilt view at that
 * position, added on instantiate and removed on destroy, and that view itself serves as the page
 * key.
 */
package com.zalvodex.frame.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter
{
   final GuideActivity activity;

    GuidePagerAdapter( GuideActivity activity )
    {
        this.activity = activity;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView(activity.guideViews.get(position));
    }

    @Override
    public int getCount()
    {
        // A null guideViews list counts as zero pages.
        return activity.guideViews != null ? activity.guideViews.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView(activity.guideViews.get(position), 0);
        return activity.guideViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
