package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * A failed registration shows a toast and closes the password screen.
 */
class RegisterErrorListener implements q {
	final InPutPwdActivity activity;

	RegisterErrorListener(InPutPwdActivity activity) {
		this.activity = activity;
	}
	public void a(g error) {
		Logger.debug("InPutPwdActivity", "error-=-=-=-InPutPwdActivity");
		ToastUtil.showToast("注册失败~");
		activity.finish();
	}

}
