package com.zalvodex.frame.ui.activity;

import com.android.volley.b.g;
import com.android.volley.q;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.NetworkUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

/**
 * Error listener for the detail request; it stops both list indicators and shows the error state.
 */
class HealthDetailHeaderErrorListener implements q{
	final HealthDetailActivity activity;
	HealthDetailHeaderErrorListener(HealthDetailActivity activity) {
		this.activity = activity;
	}
	public void a(g error) {
		activity.listView.stopRefresh(new int[0]);
        activity.listView.stopLoadMore();
		activity.stateHelper.showFailure(-1);
		// 跳出网络连接错误的提示
		if(NetworkUtil.getNetworkType(AppBootstrap.application)==1){
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.net_error_tip));
		}
		
	}
}
