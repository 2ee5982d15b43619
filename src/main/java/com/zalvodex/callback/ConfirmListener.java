package com.zalvodex.callback;

/**
 * Confirm action of the save-image, install-game and stop-session dialogs.
 */
public interface ConfirmListener extends ConfirmCallback {
}
