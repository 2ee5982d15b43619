/*
 * Callback that receives the selected category as an int.
 */
package com.zalvodex.frame.ui.dialog;

public interface OnCategorySelectListener {
    void onCategorySelected(int i);
}
