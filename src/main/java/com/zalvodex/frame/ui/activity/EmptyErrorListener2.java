package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;

/**
 * Errors are swallowed; the user sees nothing.
 */
class EmptyErrorListener2 implements q {
	final ShitShowActivity activity;

	EmptyErrorListener2(ShitShowActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(g error) {
	}
}
