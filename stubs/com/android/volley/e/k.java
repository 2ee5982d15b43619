package com.android.volley.e;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

// Stand-in for Volley's obfuscated name `e.k`: toolbox.ImageLoader.
public class k extends ImageLoader {
	public k(RequestQueue queue, ImageCache cache) {
		super(queue, cache);
	}
}
