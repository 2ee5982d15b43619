/*
 * Callback that receives the selected images as a raw ArrayList.
 */
package com.zalvodex.frame.ui.dialog;

import java.util.ArrayList;

public interface OnImagesSelectedListener {
    void onImagesSelected(ArrayList arrayList);
}
