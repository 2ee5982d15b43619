package com.zalvodex.frame.ui.dialog;

import com.zalvodex.frame.util.ToastUtil;

/**
 * Any network or server failure gets one generic toast, and the error itself is not shown.
 */
class HallShareErrorListener implements com.android.volley.q {

	final ShitHallShareDialog dialog;

	HallShareErrorListener(ShitHallShareDialog dialog){
		this.dialog = dialog;
	}
	@Override
	public void a(com.android.volley.b.g error) {
		ToastUtil.showToast("服务器出现问题");
	}

}
