/*
 * Renders one recommended-feed item. After inflation it looks up its child views and gives the
 * content picture a placeholder. onItemClickKey then fills the views from a MainRecommend,
 * choosing the source label and avatar by the item's type. Inflation must finish before
 * onItemClickKey runs, because that method writes to the views found in onFinishInflate. On every
 * measure pass the content image is resized to a 16:9 box of its own measured width. onClick and
 * onItemClick do nothing.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.ui.NetworkImageView;
import com.zalvodex.frame.bean.MainRecommend;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.rounding.RoundedImageView;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class MainRecommendCell extends LinearLayout implements
		View.OnClickListener, FeedCellCallback {

	private MainRecommendCell mainView;

	private RoundedImageView avatarView;

	private NetworkImageView contentImage;

	private TextView nameView;

	private TextView timeView;

	private TextView contentView;

	private MainRecommend recommend;

	private long itemId;

	private int type;

	public MainRecommendCell(Context context) {
		super(context);
	}

	public MainRecommendCell(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}

	public MainRecommendCell(Context pContext, AttributeSet pAttributeSet,
			int pDefStyleIdx) {
		super(pContext, pAttributeSet, pDefStyleIdx);

	}

	/**
	 * Must run after inflation, because every later method dereferences these fields without a
	 * null check.
	 */
	public void findViews() {

		mainView = (MainRecommendCell) findViewById(R.id.ll_mainview);
		avatarView = (RoundedImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		timeView = (TextView) findViewById(R.id.tv_time);

		contentView = (TextView) findViewById(R.id.tv_content);
		contentImage = (NetworkImageView) findViewById(R.id.iv_content);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		this.findViews();

		// The same drawable covers both the loading state and a failed load, so a broken or
		// unreachable URL still leaves a picture in place.
		contentImage.setDefaultImageResId(R.drawable.ic_default_main);
		contentImage.setErrorImageResId(R.drawable.ic_default_main);
	}

	@Override
	protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {

		super.onMeasure(pWidthMeasureSpec, pHeightMeasureSpec);
		Logger.info("Main", "iv_contenth = " + contentImage.getMeasuredHeight());
		Logger.info("Main", "iv_contentw = " + contentImage.getMeasuredWidth());
		// Worked example: a measured width of 1080 gives 1080 / 16 * 9 = 607.5, which the int cast
		// truncates to a height of 607.
		int imagesWidth = contentImage.getMeasuredWidth();
		LayoutParams para = (LayoutParams) contentImage.getLayoutParams();
		// keep the content image at a 16:9 ratio of its measured width
		int h = (int) (imagesWidth / 16.0f * 9.0f);
		int w = imagesWidth;
		para.height = h;
		para.width = w;

		// The new size is applied through the layout parameters after super.onMeasure, not through
		// this pass's measured dimensions, so it shows up when the layout is next computed.
		contentImage.setLayoutParams(para);

	}

	@Override
	public void onItemClick(Object item, int position, BaseAdapter adapter) {

	}

	@Override
	public void onItemClickKey(Object Item, int position, ImageLoader il) {
		// The item is cast without a check, so anything other than a MainRecommend throws
		// ClassCastException here.
		recommend = (MainRecommend) Item;
		Logger.info("Main", "recommend.img = " + recommend.img);
		// A fixed suffix is appended to the stored image URL, and the request goes through the
		// ImageLoader the caller supplies.
		contentImage.setImageUrl(recommend.img + "?imageView/2/w/546/h/366",
				il);
		contentView.setText(recommend.content);
		itemId = recommend.itemId;
		type = recommend.type;
		// Type values 1, 2 and 3 each select a fixed label and avatar drawable; any other value,
		// including 0, falls through to the default pair.
		if (type == 1) {
			nameView.setText("便便吧");
			avatarView.setBackgroundResource(R.drawable.ic_forum);
		} else if (type == 2) {
			nameView.setText("健康圈");
			avatarView.setBackgroundResource(R.drawable.ic_health);
		} else if (type == 3) {
			avatarView.setBackgroundResource(R.drawable.ic_joke);
			nameView.setText("节操段子");
		} else {
			avatarView.setBackgroundResource(R.drawable.ic_system_avatar);
			nameView.setText("便便君");
		}
		// createTime is in seconds; the long literal 1000L makes the product a long, so
		// 1,500,000,000 s becomes 1,500,000,000,000 ms without int overflow.
		timeView.setText(DateUtil.formatRelativeTime(recommend.createTime * 1000L));

	}

}
