package com.android.volley.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;

// Stand-in for com.android.volley.ui.NetworkImageView: toolbox.NetworkImageView, with the
// obfuscated a(String, loader) = setImageUrl.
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

	public void a(String url, ImageLoader imageLoader) {
		setImageUrl(url, imageLoader);
	}
}
