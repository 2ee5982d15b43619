package com.zalvodex.common;

/**
 * Confirm action of the force-logout dialog.
 */
public interface ConfirmListener extends com.zalvodex.callback.ConfirmCallback {
}
