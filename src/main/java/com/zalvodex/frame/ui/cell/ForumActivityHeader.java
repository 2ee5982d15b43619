/*
 * Lists stuck forum posts as a header: showItems adds one StickForumItemView per ForumItem to the
 * inflated container, and clearItems empties it.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.ui.widget.StickForumItemView;
import com.lorrovia.R;

import java.util.List;

@SuppressLint("NewApi")
public class ForumActivityHeader extends LinearLayout implements View.OnClickListener {
	private final String tag = "ForumActivityHeader";
	private ImageView iconView;
	private LinearLayout container;

	public ForumActivityHeader(Context context) {
		super(context);

	}

	public ForumActivityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ForumActivityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public void clearItems() {
		container.removeAllViews();
	}

	public void showItems(List items) {
		// A null or empty list returns early and leaves the container unchanged.
		if (items == null || items.size() < 1) {
			return;
		}
		// Rows are appended, not replaced, so call clearItems first or the old rows stay and
		// repeats appear; every element must be a ForumItem or the cast throws.
		int size = items.size();
		for (int i = 0; i < size; i++) {
			StickForumItemView forumItemView = new StickForumItemView(getContext(), null);
			forumItemView.setData((ForumItem) items.get(i));
			container.addView(forumItemView);
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		iconView = (ImageView) findViewById(R.id.iv_forum_icon);
		// container must be set here before clearItems or showItems can run.
		container = (LinearLayout) findViewById(R.id.ly_container);

	}
}
