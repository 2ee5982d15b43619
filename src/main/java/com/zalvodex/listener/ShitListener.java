package com.zalvodex.listener;

/**
 * Session events of the home header (start, stop) and the confirm/cancel of its prompt; every
 * method does nothing unless overridden.
 */
public interface ShitListener {
	default void onShitStart() {
	}

	default void onShitStop() {
	}

	/**
	 * Stop confirmed from the short-session dialog; the same event as onShitStop.
	 */
	default void onShitStopped() {
		onShitStop();
	}

	default void onConfirm() {
	}

	default void onCancel() {
	}
}
