package com.zalvodex.frame.ui.cell;

import com.zalvodex.frame.util.ToastUtil;

class JokeFeedErrorListener implements com.android.volley.q {
	final ShitJokeFeedCell jokeFeedCell;

	JokeFeedErrorListener(ShitJokeFeedCell jokeFeedCell) {
		this.jokeFeedCell = jokeFeedCell;
	}

	@Override
	public void a(com.android.volley.b.g arg0) {
		ToastUtil.doNothing("服务器故障-----");
	}
}
