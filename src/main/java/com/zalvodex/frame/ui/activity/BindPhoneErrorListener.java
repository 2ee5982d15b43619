package com.zalvodex.frame.ui.activity;

import com.android.volley.q;
import com.android.volley.b.g;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class BindPhoneErrorListener implements q {
	
	final BindPhonePwdActivity activity;
	BindPhoneErrorListener(BindPhonePwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(g volleyError) {
		Logger.debug("BindPhonePwdActivity", "errorBindPhonePwdActivity");
		ToastUtil.showToast("绑定失败");
		activity.finish();
	}
}
