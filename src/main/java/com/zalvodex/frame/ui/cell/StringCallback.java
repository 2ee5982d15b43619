/*
 * Callback that hands a single string to its implementer.
 */
package com.zalvodex.frame.ui.cell;

public interface StringCallback {
    public void onText(String str);
}
