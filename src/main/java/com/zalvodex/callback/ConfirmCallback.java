package com.zalvodex.callback;

/**
 * Confirm action taken by GameInstallDialog and ForceLogoutDialog.
 */
public interface ConfirmCallback extends com.zalvodex.listener.ConfirmListener {
}
