package com.zalvodex.callback;

/**
 * Confirm action of the short-session and force-logout dialogs.
 */
public interface DialogCallback extends ConfirmCallback {
}
