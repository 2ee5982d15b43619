package com.zalvodex.frame.ui.activity;

/**
 * Posted task that shows the keyboard.
 */
class ReloadDetailRunnable implements Runnable {

	/**
	 * Outer instance of MessageDetailActivity.
	 */
	final MessageDetailActivity activity;

	/**
	 * Constructs a ReloadDetailRunnable.
	 * 
	 * @param detailActivity MessageDetailActivity instance.
	 */
	ReloadDetailRunnable(MessageDetailActivity detailActivity) {
		activity = detailActivity;
	}

	@Override
	public void run() {
		// Running this from a posted task lets the keyboard open after the view is ready.
		activity.showKeyboard();
	}

}
