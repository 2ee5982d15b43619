/*
 * Renders one article row in a health list. After XML inflation it looks up its title, author,
 * date, comment-count and icon views, and setData then copies a HealthItem into them. Text fields
 * pass through StringUtil.unescapeHtml, and the creation time drives both the relative date text
 * and the new-item marker, so setData must be called after onFinishInflate.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class HealthArticleCell extends LinearLayout implements View.OnClickListener{
	private HealthArticleCell mainView;
	private TextView titleView;
	private LinearLayout imageGroups;
	private ImageView hasPicIcon;
	private ImageView stickIcon;
	private ImageView newIcon;
	private TextView authorView;
	private TextView dateView;
	private TextView commentView;
	
	public HealthArticleCell(Context context) {
		super(context);
	}

	public HealthArticleCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HealthArticleCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	/**
	 * Runs once the XML children exist. These lookups are what setData writes to, and a field
	 * stays null if its id is not in the inflated layout.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mainView = (HealthArticleCell) findViewById(R.id.ll_mainview);
		titleView = (TextView) findViewById(R.id.tv_title);
		imageGroups = (LinearLayout) findViewById(R.id.ly_imagegroups);
		hasPicIcon = (ImageView) findViewById(R.id.iv_forum_haspic);
		stickIcon = (ImageView) findViewById(R.id.iv_forum_stick);
		newIcon = (ImageView)findViewById(R.id.iv_forum_new);
		authorView = (TextView) findViewById(R.id.tv_author);
		dateView = (TextView) findViewById(R.id.tv_date);
		commentView = (TextView) findViewById(R.id.tv_comment);
	}

	
	public void setData(HealthItem item){
		titleView.setText(StringUtil.unescapeHtml(item.title));
		// createTime holds seconds. intValue() gives an int that is widened to long before the
		// multiply by 1000L, so 1700000000 becomes 1700000000000 ms without int overflow.
		dateView.setText(DateUtil.formatRelativeTime(item.createTime.intValue() * 1000L));
		authorView.setText(StringUtil.unescapeHtml(item.author));
		commentView.setText(item.commentCount + "条评论");
		// Any nonzero hasImg shows the picture marker; only 0 hides it.
		if (item.hasImg == 0){
			hasPicIcon.setVisibility(View.GONE);
		}else{
			hasPicIcon.setVisibility(View.VISIBLE);
		}
		if (DateUtil.isWithinLastDay(item.createTime.intValue() * 1000L)){
			newIcon.setVisibility(View.VISIBLE);
		}else{
			newIcon.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
	}
}
