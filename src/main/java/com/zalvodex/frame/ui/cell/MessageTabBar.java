/*
 * Tab header with a title and an unread marker. Its child views are looked up in onFinishInflate,
 * so setText and setUnread work only after inflation.
 */
package com.zalvodex.frame.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.R;

public class MessageTabBar extends RelativeLayout {

	private TextView titleView;

	private ImageView unreadFlag;

	public MessageTabBar(Context context) {
		super(context);
	}

	public MessageTabBar(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);

	}

	public void findViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		unreadFlag = (ImageView) findViewById(R.id.iv_read_flag);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.findViews();
	}

	public void setText(String title) {
		titleView.setText(title);
	}

	/**
	 * GONE takes the marker out of the layout entirely, instead of leaving an empty gap as
	 * INVISIBLE would.
	 */
	public void setUnread(boolean has) {
		if(has)
			unreadFlag.setVisibility(View.VISIBLE);
		else
			unreadFlag.setVisibility(View.GONE);
	}
	
	
}
