/*
 * Reports share results from QqManager.shareToQzone2: a completed share shows a toast, while
 * cancel and error pass with no action.
 */
package com.zalvodex.frame.auth;

import com.zalvodex.frame.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareListener implements IUiListener {
	final QqManager owner;
	QqShareListener(QqManager manager) {
		this.owner = manager;
}

	@Override
	public void onCancel() {

	}

	@Override
	public void onComplete(Object arg0) {
		ToastUtil.showToast("分享完成"); 

	}

	@Override
	public void onError(UiError arg0) {

	}

}
