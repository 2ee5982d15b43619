package com.zalvodex.frame.ui.activity;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

class VoteErrorListener implements com.android.volley.q {

	final SplitDetailActivity activity;

	VoteErrorListener(SplitDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.android.volley.b.g error) {
		Logger.debug("SplitDetailActivity", "errorSplitDetailActivity");
		// The dialog may not exist, so it is dismissed only when present.
		if(activity.loadingDialog != null){
			activity.loadingDialog.dismiss();
		}
		ToastUtil.showToast("吐槽失败");
	}
}
