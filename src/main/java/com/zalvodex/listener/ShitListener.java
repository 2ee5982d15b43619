package com.zalvodex.listener;

/**
 * Session events of the home header: a session started or stopped.
 */
public interface ShitListener {
	void onShitStart();

	void onShitStop();

	/**
	 * Stop confirmed from the short-session dialog; the same event as onShitStop.
	 */
	default void onShitStopped() {
		// Implementations that need to tell a confirmed stop from a plain stop override this.
		// Otherwise both arrive at onShitStop.
		onShitStop();
	}
}
