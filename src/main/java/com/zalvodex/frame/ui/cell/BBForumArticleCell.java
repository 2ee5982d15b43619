/*
 * Shows one forum thread row. onFinishInflate binds the child views from the inflated layout.
 * setData fills the title, author, relative date and comment count from a ForumItem and toggles
 * the picture and new-post badges. setData assumes inflation has already run, because it
 * dereferences the bound views.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class BBForumArticleCell extends LinearLayout implements OnClickListener{
	private BBForumArticleCell ll_mainview;
	private TextView tv_title;
	private LinearLayout ly_imagegroups;
	private ImageView iv_forum_haspic;
	private ImageView iv_forum_stick;
	private ImageView iv_forum_new;
	private TextView tv_author;
	private TextView tv_date;
	private TextView tv_comment;

	public BBForumArticleCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public BBForumArticleCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BBForumArticleCell(Context context) {
		super(context);		
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.ll_mainview = (BBForumArticleCell) findViewById(R.id.ll_mainview);
		tv_title = (TextView) findViewById(R.id.tv_title);
		ly_imagegroups = (LinearLayout) findViewById(R.id.ly_imagegroups);
		iv_forum_haspic = (ImageView) findViewById(R.id.iv_forum_haspic);
		iv_forum_stick = (ImageView) findViewById(R.id.iv_forum_stick);
		iv_forum_new = (ImageView) findViewById(R.id.iv_forum_new);
		tv_author = (TextView) findViewById(R.id.tv_author);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_comment = (TextView) findViewById(R.id.tv_comment);
	}
	
	public void setData(ForumItem item)
	{
		// Title and author arrive HTML-escaped and are unescaped before display.
		this.tv_title.setText(StringUtil.unescapeHtml(item.title));
		// createTime is multiplied by 1000L in long arithmetic. For example, 90 becomes 90000
		// milliseconds.
		this.tv_date.setText(DateUtil.formatRelativeTime(item.createTime*1000L));
		this.tv_author.setText(StringUtil.unescapeHtml(item.author));
		// The count is joined to a fixed Chinese suffix meaning comments, so 12 shows as 12
		// followed by that suffix.
		this.tv_comment.setText(item.commentCount +"条评论");
		// A hasImg value of 0 hides the picture badge, and any nonzero value shows it.
		if(item.hasImg ==0)
		{
			this.iv_forum_haspic.setVisibility(View.GONE);
		}
		else 
		{
			this.iv_forum_haspic.setVisibility(View.VISIBLE);
		}
		// The new badge appears only when DateUtil reports the creation time as within the last
		// day. Both branches set visibility, so a reused row is reset.
		if(DateUtil.isWithinLastDay(item.createTime*1000L))
		{
			this.iv_forum_new.setVisibility(View.VISIBLE);
		}
		else 
		{
			this.iv_forum_new.setVisibility(View.GONE);
		}
	}
	
}
