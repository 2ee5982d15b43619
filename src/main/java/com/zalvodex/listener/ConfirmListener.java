package com.zalvodex.listener;

/**
 * Confirm action of a dialog; the dialog calls onConfirm when its confirm button is pressed.
 */
public interface ConfirmListener {
	/**
	 * Called from the dialog's click handler, so it runs on the UI thread.
	 */
	void onConfirm();
}
