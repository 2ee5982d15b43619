package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;

/**
 * Error listener for posting a comment; it closes the loading dialog and reports failure.
 */
class HealthCommentErrorListener implements q{
	final HealthDetailActivity activity;

	HealthCommentErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void a(g error) {
		Logger.debug("HealthDetailActivity", "errorHealthDetailActivity");
		if(activity.loadingDialog!=null){
			activity.loadingDialog.dismiss();
		}
		ToastUtil.showToast("评论失败");
	}
}
