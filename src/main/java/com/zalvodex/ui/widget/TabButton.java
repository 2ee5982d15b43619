/*
 * A tab bar button that inflates an icon, a label, a new-content tip and an unread-count badge
 * into itself, and fills the icon and label from XML attributes. Callers then toggle the tip with
 * setHasNew and the badge with setUnreadCount. The one-argument constructor skips initView, so
 * with it no layout is inflated and all view fields stay null.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.R;

public class TabButton extends RelativeLayout {
	private View tipView;
	private TextView labelView;
	private ImageView iconView;
	private TextView unreadCountView;

	public TabButton(Context context) {
		super(context);
	}

	public TabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public TabButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		// Passing this as the root attaches the layout to the button and returns the button, so
		// the lookups below search its new children.
		View v = LayoutInflater.from(context).inflate(R.layout.main_tab_item,
				this);
		iconView = (ImageView) v.findViewById(R.id.iv_tab_item_icon);
		labelView = (TextView) v.findViewById(R.id.tv_tab_item_icon);
		tipView = v.findViewById(R.id.tab_tip);
		unreadCountView = (TextView) v.findViewById(R.id.unread_count);

		// Resources.obtainAttributes reads only the attributes written on the tag, without theme
		// or style defaults.
		TypedArray a = getResources().obtainAttributes(attrs,
				R.styleable.tab_button);
		// index 2: icon, index 0: label
		Drawable d = a.getDrawable(2);
		String label = a.getString(0);
		a.recycle();

		labelView.setText(label);
		iconView.setImageDrawable(d);
	}

	public void setHasNew(boolean hasNew) {
		if (tipView != null) {
			tipView.setVisibility(hasNew ? VISIBLE : GONE);
		}
	}

	@Override
	public void setSelected(boolean selected) {
		super.setSelected(selected);
	}

	public void setUnreadCount(int count) {

		unreadCountView.setText(String.valueOf(count));
		// A count of 0 or less hides the badge, while 5 shows "5".
		unreadCountView.setVisibility(count > 0 ? VISIBLE : GONE);
	}
}
