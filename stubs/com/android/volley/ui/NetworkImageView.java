package com.android.volley.ui;

import android.content.Context;
import android.util.AttributeSet;

// Stand-in for com.android.volley.ui.NetworkImageView: toolbox.NetworkImageView.
public class NetworkImageView extends com.android.volley.toolbox.NetworkImageView {
	public NetworkImageView(Context context) {
		super(context);
	}

	public NetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
