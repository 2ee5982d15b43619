/*
 * Callback that receives the selected type as an int.
 */
package com.zalvodex.frame.ui.dialog;

public interface OnTypeSelectListener {
    void onTypeSelected(int i);
}
