/*
 * Shows one article from the user's own feed: title, author, relative date, comment count, and
 * flags for pictures and recency. onFinishInflate finds the child views, and setData fills them
 * from a MyFeedItem. The picture flag follows hasImg, while the new flag depends on whether
 * createTime falls within the last day. onClick does nothing, and this class registers no
 * listener.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.bean.MyFeedItem;
import com.zalvodex.frame.util.DateUtil;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class MyFeedArticleCell extends LinearLayout implements
		View.OnClickListener {

	private MyFeedArticleCell mainView;

	private TextView titleView;

	private TextView authorView;

	private TextView dateView;

	private TextView commentView;

	private ImageView newFlag;

	private ImageView picFlag;

	private ImageView stickFlag;

	private LinearLayout imageGroup;

	public MyFeedArticleCell(Context context) {
		super(context);
	}

	public MyFeedArticleCell(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}

	public MyFeedArticleCell(Context pContext, AttributeSet pAttributeSet,
			int pDefStyleIdx) {
		super(pContext, pAttributeSet, pDefStyleIdx);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		mainView = (MyFeedArticleCell) findViewById(R.id.ll_mainview);

		titleView = (TextView) findViewById(R.id.tv_title);

		imageGroup = (LinearLayout) findViewById(R.id.ly_imagegroups);

		picFlag = (ImageView) findViewById(R.id.iv_forum_haspic);

		stickFlag = (ImageView) findViewById(R.id.iv_forum_stick);

		newFlag = (ImageView) findViewById(R.id.iv_forum_new);

		authorView = (TextView) findViewById(R.id.tv_author);

		dateView = (TextView) findViewById(R.id.tv_date);

		commentView = (TextView) findViewById(R.id.tv_comment);

	}

	public void setData(MyFeedItem item) {

		

		titleView.setText(item.title);

		// createTime is in seconds; casting to long before multiplying by 1000 keeps values such
		// as 1,700,000,000 from overflowing int.
		dateView.setText(DateUtil
				.formatRelativeTime((long) item.createTime * 1000));

		authorView.setText(item.author);

		// The count is joined to a fixed suffix, so a count of 3 shows as "3条评论" and a count of 0
		// is still displayed.
		commentView.setText(item.commentCount + "条评论");

		// The visibility of newFlag set here is always overwritten by the isWithinLastDay check below,
		// so only that check decides what is shown.
		if (item.hasImg == 0)
			newFlag.setVisibility(View.GONE);
		else
			newFlag.setVisibility(View.VISIBLE);

		// Any non-zero hasImg shows the picture flag; only 0 hides it.
		if (item.hasImg == 0)
			picFlag.setVisibility(View.GONE);
		else
			picFlag.setVisibility(View.VISIBLE);

		// createTime is in seconds; items created in the last 24 hours get the new marker.
		if (DateUtil.isWithinLastDay((long) item.createTime * 1000))
			newFlag.setVisibility(View.VISIBLE);
		else
			newFlag.setVisibility(View.GONE);
	}

}
