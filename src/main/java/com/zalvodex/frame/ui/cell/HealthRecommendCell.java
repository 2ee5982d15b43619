/*
 * Shows one comment in a health post's comment list: commenter name, avatar, sex icon, relative
 * time and comment text. When the comment answers someone, it also shows the replied-to author and
 * content. onFinishInflate looks up the views and sets the avatar placeholders. bindData fills the
 * views using an ImageLoader the caller supplies, and a tap on the avatar opens ShowImageActivity
 * on the stored avatar path.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.bean.HealthComment;
import com.zalvodex.frame.ui.activity.ShowImageActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class HealthRecommendCell extends LinearLayout implements View.OnClickListener{
	private HealthRecommendCell mainView;
	private RoundedNetImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private TextView floorView;
	private TextView contentView;
    private TextView responseContentView;
	private TextView responseView;
	private ImageView sexIcon;
	private String[] avatarPaths = new String[1];
	
	public HealthRecommendCell(Context context) {
		super(context);
	}

	public HealthRecommendCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public HealthRecommendCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initViews(){
		mainView = (HealthRecommendCell) findViewById(R.id.ll_mainview);
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		floorView = (TextView) findViewById(R.id.tv_floor);
		contentView = (TextView) findViewById(R.id.tv_content);
        responseContentView = (TextView) findViewById(R.id.tv_content_response);
		responseView = (TextView)findViewById(R.id.tv_response);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
	}
	
	/**
	 * Writes the comment text first. A del flag of 1 then overwrites it with a fixed deleted
	 * notice in light grey, and any other value keeps the text in darker grey, so the colour is
	 * set again on every bind.
	 */
	public void bindData(HealthComment data,ImageLoader imageLoader){
		responseView.setText(StringUtil.unescapeHtml(data.commentContent));
		if (data.del == 1){
			responseView.setText("该内容已被删除");
			responseView.setTextColor(0xFFCCCCCC);
		}else{
			responseView.setTextColor(0xFF666666);
		}
		// commentCreateTime is in seconds; multiplying by 1000L gives a long millisecond value,
		// e.g. 1700000000 becomes 1700000000000.
		timeView.setText(DateUtil.formatRelativeTime(data.commentCreateTime * 1000L));
		// The literal string "null" and a blank id both count as no reply and hide the
		// quoted-reply pair. Otherwise both views are shown and rewritten, so no earlier reply
		// text remains.
		if(data.replyAuthorId.equals("null") || StringUtil.isBlank(data.replyAuthorId)){
            responseContentView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        }else{
            responseContentView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.VISIBLE);
            responseContentView.setText(StringUtil.unescapeHtml(data.replyContent));
            contentView.setText("回复 " + StringUtil.unescapeHtml(data.replyAuthor));
        }

		nameView.setText(StringUtil.unescapeHtml(data.commentAuthor));
		// sex 0 picks the female icon and any other value the male one, the opposite fallback from
		// the post header.
		if (data.sex == 0){
			sexIcon.setBackgroundResource(R.drawable.ic_sex_woman);
		}else{
			sexIcon.setBackgroundResource(R.drawable.ic_sex_man);
		}
		avatarView.setImageUrl(data.avatar, imageLoader);
		// Kept for the avatar tap. A blank path is replaced there with a default avatar address,
		// and that replacement stays in the array until the next bind.
		avatarPaths[0] = data.avatar;
	}
			

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
		avatarView.setDefaultImageResId(R.drawable.ic_default_avatar);
		avatarView.setErrorImageResId(R.drawable.ic_default_avatar);
		avatarView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_avatar:
			if (StringUtil.isBlank(avatarPaths[0])){
				avatarPaths[0] = "http://resource.site.example/ic_default_avatar.png";
			}
			Intent showAvatar = new Intent(getContext(), ShowImageActivity.class);
			showAvatar.putExtra("pathlist", avatarPaths);
			getContext().startActivity(showAvatar);
			break;
		}
	}
}
