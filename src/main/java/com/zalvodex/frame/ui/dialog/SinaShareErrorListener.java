package com.zalvodex.frame.ui.dialog;

/**
 * A failed icon load drops the Weibo share silently.
 */
class SinaShareErrorListener implements com.android.volley.q {

	final ShareDialog dialog;

	SinaShareErrorListener(ShareDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void a(com.android.volley.b.g error) {
	}

}
