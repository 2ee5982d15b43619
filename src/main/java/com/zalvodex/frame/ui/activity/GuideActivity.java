/*
 * Shows a swipeable introduction with one page inflated per image in guideImages. The pages go
 * into the pager through GuidePagerAdapter, and the SlidingIndicator is sized to the same count,
 * with both reset to the first page. onCreate fixes the order: set the layout, look up the pager
 * and indicator in initViews, fill and bind them in initGuidePages, and only then attach the
 * page-change listener. Only the last page shows its start button.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zalvodex.ui.widget.BBViewPager;
import com.zalvodex.ui.widget.SlidingIndicator;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
	private BBViewPager viewPager;
	List<View> guideViews;
	SlidingIndicator indicator;

    private GuidePagerAdapter guidePagerAdapter;

    private ArrayList<View> placeholderList = new ArrayList<View>();
	private float downX = 0;
	private float downY = 0;
	
	int currentPage = 0;
	/**
	 * Sets the page count, since the page loop, the start-button check and the indicator count all
	 * read its length.
	 */
	private int[] guideImages = {
            R.drawable.ic_guide_01,R.drawable.ic_guide_02, R.drawable.ic_guide_03,R.drawable.ic_guide_04
    };
	
	private void initGuidePages() {
        LayoutInflater inflater = getLayoutInflater();

        guideViews = new ArrayList<View>();
        for (int i = 0; i < guideImages.length; i++) {
            View  view = inflater.inflate(R.layout.guide_view_item, null);
            ImageView iv_intro = (ImageView) view.findViewById(R.id.iv_guide);
            ImageButton ib_start = (ImageButton) view.findViewById(R.id.ib_go);
            // Only the final page, at index length minus one, keeps its start button; with four
            // images that is index 3.
            if (i == (guideImages.length-1)) {
            	ib_start.setVisibility(View.VISIBLE);
            }else {
            	ib_start.setVisibility(View.GONE);
            }
            
            // Every page's button gets a listener, but only the last one is visible to tap.
            ib_start.setOnClickListener(new GuideStartClickListener(this));
            iv_intro.setImageResource(guideImages[i]);
            guideViews.add(view);
        }

       guidePagerAdapter = new GuidePagerAdapter(this);
       viewPager.setAdapter(guidePagerAdapter);
       viewPager.setCurrentItem(0);
       viewPager.setOnTouchListener(this);
       indicator.setCount(guideImages.length);
       indicator.setSelectedPosition(0);
       currentPage = 0;
    }
	
	public void initViews(){
		viewPager = (BBViewPager) findViewById(R.id.viewpager);
		indicator = (SlidingIndicator)findViewById(R.id.pageindicator);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_guide);
        initViews();
        initGuidePages();
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves the touch unconsumed, so the pager still handles swipes itself.
		return false;
	}
}
