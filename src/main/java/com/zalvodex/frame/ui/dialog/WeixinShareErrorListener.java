package com.zalvodex.frame.ui.dialog;

/**
 * An icon download failure is ignored, so no WeChat share happens and the user is not told.
 */
class WeixinShareErrorListener implements com.android.volley.q {

	final ShareDialog dialog;

	WeixinShareErrorListener(ShareDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void a(com.android.volley.b.g error) {
	}

}
