/*
 * Shows a screen with a back button and a tab strip linked to a swipeable pager holding two
 * fragment pages, an overview page and a history page. onCreate inflates the layout and calls
 * initViews to look up the views. It then gives the indicator a solid scroll bar and ties
 * indicator and pager together through a TabLinkController. Finally it hands that controller an
 * adapter built from a string array of tab titles and the fragment list. The back button reaches
 * onBackPressed through onClick.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvodex.frame.ui.cityselect.HistoryFragment;
import com.zalvodex.frame.ui.cityselect.OverviewFragment;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.ui.widget.viewpage.CustomViewPager;
import com.zalvodex.ui.widget.viewpage.indicator.FixedIndicatorView;
import com.zalvodex.ui.widget.viewpage.indicator.TabLinkController;
import com.zalvodex.ui.widget.viewpage.indicator.style.SolidIndicator;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

public class AnalyzeActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final String tag = "AnalyzeActivity";

	// 标题
	private ImageView backButton;
	private RelativeLayout titleBar;

	// 排行选项卡
	private FixedIndicatorView indicator;
	private CustomViewPager viewPager;
	private TabLinkController indicatorViewPager;
	private String tabTitles[];
	/**
	 * Filled in onCreate with the overview page first and the history page second, then passed to
	 * the adapter along with tabTitles.
	 */
	private List fragments;
	private TabFragmentAdapter pagerAdapter;

	/** 初始化View */
	public void initViews() {
		this.titleBar = (RelativeLayout) findViewById(R.id.rl_title);

		this.backButton = (ImageView) findViewById(R.id.iv_back);

		// indicator
		this.indicator = (FixedIndicatorView) findViewById(R.id.indicator);

		// viewPager
		this.viewPager = (CustomViewPager) this.findViewById(R.id.viewpager);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; Android throws if a window feature is requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
		setContentView(R.layout.activity_analyze);

		// Has to follow setContentView, because findViewById only finds views in the inflated
		// layout and would otherwise return null.
		initViews();

		// 指示器
		// 自己设置Tab项
		SolidIndicator scrollBar = new SolidIndicator(this,
				getResources().getColor(R.color.tab_title_text_sel), 6);
		// The bar width is 60 dp converted to pixels for the current screen density.
		scrollBar.setWidth(AppUtils.dipToPx(60.0F,
				this));
		this.indicator.setScrollBar(scrollBar);
		// The controller must exist before setAdapter is called on it below.
		this.indicatorViewPager = new TabLinkController(indicator, viewPager);

		// 加载排行数据
		this.tabTitles = getResources().getStringArray(R.array.tab_analyze);
		this.fragments = new ArrayList<>();
		this.fragments.add(new OverviewFragment());
		this.fragments.add(new HistoryFragment());
		this.pagerAdapter = new TabFragmentAdapter(this, getSupportFragmentManager(), this.tabTitles, this.fragments);
		this.indicatorViewPager.setAdapter(this.pagerAdapter);

		// 设置监听器
		this.backButton.setOnClickListener(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}


}
