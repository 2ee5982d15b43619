/*
 * One-method callback that receives the clicked view together with the SelectPicDialog it came
 * from.
 */
package com.zalvodex.frame.ui.dialog;

import android.view.View;

public interface SelectPicCallback {
	public void onSelect(View view,SelectPicDialog dialog);
}
