/*
 * Shows two images for choosing a sex and stores the choice as the "sex" preference, 0 for the
 * women image and 1 for the man image. Each click commits the preferences, opens GuideActivity
 * with a zoom animation and finishes this screen, so Back does not return here. onCreate adds a
 * pre-draw sizing listener to the main layout and touch listeners to both images.
 */
package com.zalvodex.frame.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.frame.app.PreferenceHelper;
import com.lorrovia.R;

public class SelectSexActivity extends BaseActivity implements View.OnClickListener
{
	private final String tag = "SelectSexActivity";
	private ImageView switchTextImage;
	ImageView womenImage, manImage;
	LinearLayout mainLayout;

	public void initViews()
	{
		mainLayout = (LinearLayout) findViewById(R.id.ll_mainview);
		switchTextImage = (ImageView) findViewById(R.id.iv_switch_text);
		womenImage = (ImageView) findViewById(R.id.iv_select_women);
		manImage = (ImageView) findViewById(R.id.iv_select_man);
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.iv_select_women:
			PreferenceHelper.getInstance().putInt("sex", 0);
			break;
		case R.id.iv_select_man:
			PreferenceHelper.getInstance().putInt("sex", 1);
			break;
		default:
			break;
		}
		// The commit and the move to the next screen happen for any clicked view; for an id other
		// than the two images, nothing is written.
		PreferenceHelper.getInstance().commit();

		startActivity(new Intent(this, GuideActivity.class));
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		// finish takes this screen off the back stack once the guide opens.
		finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_sex);
		initViews();
		mainLayout.getViewTreeObserver().addOnPreDrawListener(
				new SexLayoutSizer(this));
		
		womenImage.setOnTouchListener(new WomanTouchListener(this));
		manImage.setOnTouchListener(new ManTouchListener(this));
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

}
