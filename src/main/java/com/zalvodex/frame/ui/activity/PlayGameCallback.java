/*
 * Confirm action that retargets the supplied intent to PlayGameActivity, adds the game URL as the
 * "gameUrl" extra and starts it from the activity. Extras already on the intent are kept.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;

import com.zalvodex.callback.ConfirmListener;

class PlayGameCallback implements ConfirmListener {
	final ShitShowActivity activity;
	private final Intent intent;
	private final String gameUrl;

	PlayGameCallback(ShitShowActivity activity, Intent intent, String gameUrl){
		this.activity = activity;
		this.intent = intent;
		this.gameUrl = gameUrl;
	}
	@Override
	public void onConfirm() {
		
		intent.setClass(activity, PlayGameActivity.class);
		intent.putExtra("gameUrl", gameUrl);
		activity.startActivity(intent);
		
	}
}
