/*
 * Shows one health article as a list row. setData copies a HealthItem's title, date, author,
 * comment count, new flag and image flag into views inflated from a row layout, and stores the
 * item id. Tapping the main container starts HealthDetailActivity with that id, so setData has to
 * be called before a click or the id sent is 0. The touch overrides log each result and pass on
 * the superclass's answer unchanged.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.HealthDetailActivity;
import com.zalvodex.frame.util.DateUtil;
import com.lorrovia.R;

public class StickHealthItemView extends LinearLayout implements View.OnClickListener {

	private final String tag = "StickHealthItemView";

	private TextView titleView;

	private TextView dateView;

	private TextView authorView;
	private TextView commentCountView;

	private LinearLayout imageGroupView;

	private ImageView stickIcon;
	private ImageView newIcon;
	private ImageView hasPicIcon;
	private long itemId = 0;

	private LinearLayout mainView;

	public StickHealthItemView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.cell_stickhealth_zalvodex, this);
		mainView = (LinearLayout) findViewById(R.id.ll_mainview);
		titleView = (TextView) findViewById(R.id.tv_title);
		imageGroupView = (LinearLayout) findViewById(R.id.ly_imagegroups);
		hasPicIcon = (ImageView) findViewById(R.id.iv_forum_haspic);
		stickIcon = (ImageView) findViewById(R.id.iv_forum_stick);
		newIcon = (ImageView) findViewById(R.id.iv_forum_new);
		dateView = (TextView) findViewById(R.id.tv_date);
		authorView = (TextView) findViewById(R.id.tv_author);
		commentCountView = (TextView) findViewById(R.id.tv_commentCount);
		// The click listener is set only on the main container, which is why onClick handles a
		// single id.
		mainView.setOnClickListener(this);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// super.dispatchTouchEvent runs once per event; its result is logged and returned.
		boolean handled = super.dispatchTouchEvent(ev);
		Logger.info(tag, "dispatchTouchEvent = " + handled);
		return handled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mainview:
			Logger.info(tag, "-------=====---");
			Intent it = new Intent(getContext(), HealthDetailActivity.class);
			// The id is put into the intent as a long extra under the key "id".
			it.putExtra("id", itemId);
			getContext().startActivity(it);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.info(tag, "onInterceptTouchEvent = " + super.onInterceptTouchEvent(ev));
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		// The row's itemId is logged with each result so events can be matched to rows.
		Logger.info(tag, "onTouchEvent = " + handled + "      " + itemId);
		return handled;
	}

	public void setData(HealthItem item) {
		titleView.setText(item.title);
		// createTime is in seconds
		dateView.setText(DateUtil.formatDate(item.createTime.intValue() * 1000l));
		authorView.setText(item.author);
		commentCountView.setText(item.commentCount + "条评论");
		// The new icon shows only when DateUtil.isWithinLastDay accepts the millisecond time.
		// Otherwise it is set to GONE, so it takes no space in the row.
		if (DateUtil.isWithinLastDay(item.createTime.intValue() * 1000l)) {
			newIcon.setVisibility(View.VISIBLE);
		} else {
			newIcon.setVisibility(View.GONE);
		}

		itemId = item.id;

		// A hasImg of 0 hides the picture icon, and any other value shows it.
		if (item.hasImg == 0) {
			hasPicIcon.setVisibility(View.GONE);
		} else {
			hasPicIcon.setVisibility(View.VISIBLE);
		}
	}

}
