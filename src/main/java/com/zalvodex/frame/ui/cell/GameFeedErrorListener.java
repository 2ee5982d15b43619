package com.zalvodex.frame.ui.cell;

import com.zalvodex.frame.util.ToastUtil;

class GameFeedErrorListener implements com.android.volley.q {
	final ShitGameFeedCell gameFeedCell;

	GameFeedErrorListener(ShitGameFeedCell gameFeedCell) {
		this.gameFeedCell = gameFeedCell;
	}

	@Override
	public void a(com.android.volley.b.g arg0) {
		ToastUtil.doNothing("服务器故障-----");
	}
}
