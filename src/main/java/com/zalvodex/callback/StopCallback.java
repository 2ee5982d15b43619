package com.zalvodex.callback;

import com.zalvodex.listener.ConfirmListener;

/**
 * Stop action of the short-session dialog: confirming the dialog runs onStop.
 */
public interface StopCallback extends ConfirmListener {
	void onStop();

	/**
	 * Confirming the dialog stops the session, so implementers supply only onStop.
	 */
	@Override
	default void onConfirm() {
		onStop();
	}
}
