/*
 * Shows one received comment message: the name line, relative time and comment text. When the
 * comment answers another user, it also shows that user's name and the comment being replied to.
 * onFinishInflate finds the views and sets the default and error avatar images. setData then fills
 * the text views from a ReciveMsgDetailItem. onClick is empty, and this class attaches no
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

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class ReciveMsgCell extends LinearLayout implements
		View.OnClickListener {

	private ReciveMsgCell mainView;

	private RoundedNetImageView avatarView;

	private TextView nameView;

	private TextView timeView;

	private TextView replyUserView;

	private TextView replyCommentView;

	private TextView commentView;

	private ImageView sexView;

	private String[] pathList = new String[1];

	public ReciveMsgCell(Context context) {
		super(context);
	}

	public ReciveMsgCell(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}

	public ReciveMsgCell(Context pContext, AttributeSet pAttributeSet,
			int pDefStyleIdx) {
		super(pContext, pAttributeSet, pDefStyleIdx);
	}

	public void findViews() {

		mainView = (ReciveMsgCell) findViewById(R.id.ll_mainview);
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		replyUserView = (TextView) findViewById(R.id.tv_content);
		replyCommentView = (TextView) findViewById(R.id.tv_content_response);
		commentView = (TextView) findViewById(R.id.tv_response);
		sexView = (ImageView) findViewById(R.id.iv_sex);
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.findViews();

		avatarView.setDefaultImageResId(R.drawable.ic_default_avatar);
		avatarView.setErrorImageResId(R.drawable.ic_default_avatar);

	}

	public void setData(ReciveMsgDetailItem item, ImageLoader il) {

		commentView.setText(item.comment);

		// commentCreateTime is in seconds; casting to long before multiplying by 1000 keeps the
		// millisecond value from overflowing int.
		timeView.setText(DateUtil
				.formatRelativeTime((long) item.commentCreateTime * 1000));

		// Only a null replyUID hides the reply lines; an empty replyUID still shows them, with the
		// prefix followed by relpyUser.
		if (item.replyUID == null) {
			// Both branches set both views, so a reused cell does not keep reply lines from a
			// previous item.
			replyCommentView.setVisibility(View.GONE);
			replyUserView.setVisibility(View.GONE);
		} else {
			replyCommentView.setVisibility(View.VISIBLE);
			replyUserView.setVisibility(View.VISIBLE);
			replyCommentView.setText(item.replyComment);
			replyUserView.setText("回复 " + item.relpyUser);
		}

		nameView.setText(item.itemUser);
	}

}
