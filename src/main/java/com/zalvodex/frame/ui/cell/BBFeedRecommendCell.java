/*
 * Renders one forum comment row built from an XML layout. onFinishInflate binds the child views
 * and wires the avatar tap. bindData then fills the views from a ForumComment and records the
 * avatar URL. Tapping the avatar opens ShowImageActivity with that URL as a one-element path list.
 * bindData can be called again to reuse the cell for another comment.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.bean.ForumComment;
import com.zalvodex.frame.ui.activity.ShowImageActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class BBFeedRecommendCell extends LinearLayout implements OnClickListener{
	private BBFeedRecommendCell ll_mainview;
	private RoundedNetImageView iv_avatar;
	private TextView tv_name;
	private TextView tv_time;
	private TextView tv_floor;
	private TextView tv_response;
	private TextView tv_content;
	private TextView tv_content_response;
	private ImageView iv_sex;
	
	/**
	 * A one-slot array so it can be passed directly as the string-array extra the image screen
	 * reads. bindData overwrites slot 0 on every bind.
	 */
	private String[] avatarPaths = new String[1];
	public BBFeedRecommendCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public BBFeedRecommendCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BBFeedRecommendCell(Context context) {
		super(context);		
	}
	
	/**
	 * Looks up the child views by id in the inflated layout. If the cell is built in code and
	 * never inflated, these fields stay null.
	 */
	public void bindViews()
	{
		this.ll_mainview = (BBFeedRecommendCell) findViewById(R.id.ll_mainview);
		iv_avatar = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_floor = (TextView) findViewById(R.id.tv_floor);
		tv_content = (TextView) findViewById(R.id.tv_content);
		tv_content_response = (TextView) findViewById(R.id.tv_content_response);
		tv_response = (TextView) findViewById(R.id.tv_response);
		iv_sex = (ImageView) findViewById(R.id.iv_sex);
	}
	
	/**
	 * Fills the row from one comment, and bindViews must have run first. The reply block's
	 * visibility and the text colour are set on every call, so a reused cell carries nothing over
	 * from the previous comment.
	 */
	@SuppressWarnings("static-access")
	public void bindData(ForumComment forumComment,ImageLoader imageListener)
	{
		this.tv_response.setText(StringUtil.unescapeHtml(forumComment.commentContent));
		// A del value of 1 replaces the text just set with a deleted-content notice in light grey.
		// Any other value restores the normal grey 0xff666666.
		if(forumComment.del == 1)
		{
			this.tv_response.setText("该内容已被删除");
			this.tv_response.setTextColor(Color.LTGRAY);
		}
		else
		{
			this.tv_response.setTextColor(0xff666666);
		}
		// commentCreateTime is multiplied by 1000L, so the product is computed as a long. For
		// example, 90 becomes 90000 milliseconds.
		this.tv_time.setText(DateUtil.formatRelativeTime(forumComment.commentCreateTime*1000L));
		// The literal "null" string is treated as no reply; equals is called on the field, so a
		// real null here throws before the isBlank check.
		if(!forumComment.replyAuthorId.equals("null") && !StringUtil.isBlank(forumComment.replyAuthorId))
		{
			// The reply block shows the quoted reply text and a prefix naming the replied-to
			// author. Both views are hidden together in the other branch.
			this.tv_content_response.setVisibility(VISIBLE);
			this.tv_content.setVisibility(VISIBLE);
			this.tv_content_response.setText(StringUtil.unescapeHtml(forumComment.replyContent));
			this.tv_content.setText("回复 "+ StringUtil.unescapeHtml(forumComment.replyAuthor));
		}
		else
		{
			this.tv_content_response.setVisibility(GONE);
			this.tv_content.setVisibility(GONE);
		}
			
		this.tv_name.setText(StringUtil.unescapeHtml(forumComment.commentAuthor));
		// A sex value of 0 picks the woman icon. Every other value, including unexpected codes,
		// picks the man icon.
		if(forumComment.sex == 0)
		{
			this.iv_sex.setBackgroundResource(R.drawable.ic_sex_woman);
		}
		else
		{
			this.iv_sex.setBackgroundResource(R.drawable.ic_sex_man);
		}
		// The image loads asynchronously. Until it arrives, or if it fails, the default avatar set
		// in onFinishInflate is shown.
		this.iv_avatar.setImageUrl(forumComment.avatar, imageListener);
		this.avatarPaths[0] = forumComment.avatar;
	}

	@Override
	public void onClick(View view) {
		// Only the avatar registers this listener, so its id is the only case handled.
		switch (view.getId()) {
		case R.id.iv_avatar:
			// fall back to the default avatar when the user has none
			if(StringUtil.isBlank(avatarPaths[0]))
			{
				// The fallback is written back into the slot, so it stays until the next bindData
				// overwrites it.
				avatarPaths[0] = "http://static.example/ic_default_avatar.png";
			}
			Intent intent = new Intent(getContext(),ShowImageActivity.class);
			intent.putExtra("pathlist", avatarPaths);
			getContext().startActivity(intent);
			break;
		}	
	}

	@Override
	protected void onFinishInflate() {
		// Runs after XML inflation. This is the only place the views are bound and the avatar
		// listener is attached.
		super.onFinishInflate();
		bindViews();
		this.iv_avatar.setDefaultImageResId(R.drawable.ic_default_avatar);
		this.iv_avatar.setErrorImageResId(R.drawable.ic_default_avatar);
		this.iv_avatar.setOnClickListener(this);
	}
}
