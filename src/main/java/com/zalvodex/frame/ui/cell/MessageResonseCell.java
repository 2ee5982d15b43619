/*
 * Displays one reply notification: who replied and when, a gender icon and an avatar. It also
 * shows a quote of the reply with a grey prefix, rendered as HTML. Below the quote it shows either
 * the topic title or the user's own comment that was answered. setData chooses between those two
 * cases by whether relpyUser is empty. Tapping the avatar opens ShowImageActivity with the avatar
 * URL from the last setData, falling back to a fixed default URL when that URL is blank. Views are
 * found in onFinishInflate, so setData and clicks depend on inflation having finished.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.ui.activity.ShowImageActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class MessageResonseCell extends LinearLayout implements
		View.OnClickListener {

	private MessageResonseCell mainView;

	private RoundedNetImageView avatarView;

	private ImageView sexView;

	private TextView nameView;

	private TextView timeView;

	private TextView quoteView;

	private TextView responseView;

	/**
	 * A one-element array passed as the "pathlist" extra; it holds the avatar URL from the most
	 * recent setData call.
	 */
	private String[] pathList = new String[1];

	public MessageResonseCell(Context context) {
		super(context);
	}

	public MessageResonseCell(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
	}

	public MessageResonseCell(Context pContext, AttributeSet pAttributeSet,
			int pDefStyleIdx) {
		super(pContext, pAttributeSet, pDefStyleIdx);
	}

	public void findViews() {

		mainView = (MessageResonseCell) findViewById(R.id.ll_mainview);
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		sexView = (ImageView) findViewById(R.id.iv_sex);
		timeView = (TextView) findViewById(R.id.tv_time);
		quoteView = (TextView) findViewById(R.id.tv_res_title);
		responseView = (TextView) findViewById(R.id.tv_content_response);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_avatar:
			// The fallback is written into pathList itself, so it stays there until the next
			// setData overwrites it.
			if (StringUtil.isBlank(pathList[0]))
				pathList[0] = "http://resource.app.example/ic_default_avatar.png";
			Intent intent = new Intent(getContext(), ShowImageActivity.class);
			intent.putExtra("pathlist", pathList);
			getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.findViews();

		avatarView.setDefaultImageResId(R.drawable.ic_default_avatar);
		avatarView.setErrorImageResId(R.drawable.ic_default_avatar);
		// Only the avatar gets this listener, so avatar taps are the only clicks onClick handles.
		avatarView.setOnClickListener(this);

	}

	public void setData(ReciveMsgDetailItem item, ImageLoader il) {

		// The comment is unescaped first, so stored entities appear as characters before the text
		// is wrapped in font tags.
		String quote = StringUtil.unescapeHtml(item.comment);
		// 回复我的话题
		if (item.relpyUser == null || item.relpyUser.equals("")) {
			String comma = "<font color='#999999'>回复我的话题: </font>";
			// quote is placed inside HTML markup, so any markup in the comment is parsed by
			// Html.fromHtml.
			String quoteB = "<font color='#333333'>" + quote + "</font>";
			quoteView.setText(Html.fromHtml(comma + quoteB));
			responseView.setText(StringUtil.unescapeHtml(item.itemTitle));
		} else {
			String comma = "<font color='#999999'>回复我的评论: </font>";
			String quoteB = "<font color='#333333'>" + quote + "</font>";
			quoteView.setText(Html.fromHtml(comma + quoteB));
			responseView.setText(StringUtil.unescapeHtml(item.replyComment));
		}

		// Only commentSex 0 gets the woman icon; every other value gets the man icon.
		if (item.commentSex == 0)
			sexView.setBackgroundResource(R.drawable.ic_sex_woman);
		else
			sexView.setBackgroundResource(R.drawable.ic_sex_man);

		timeView.setText(DateUtil.formatRelativeTime((long) item.commentCreateTime * 1000));
		nameView.setText(StringUtil.unescapeHtml(item.commentUser));
		avatarView.setImageUrl(item.commentAvatar, il);
		// Stored here so a later avatar tap opens the same URL that was just requested.
		pathList[0] = item.commentAvatar;
	}

}
