/*
 * On a long press it copies the view's drawing cache into a bitmap. If the view's tag is a
 * non-blank string, it opens a save dialog whose confirm action saves that snapshot.
 */
package com.zalvodex.frame.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.zalvodex.frame.ui.dialog.SvaeImageDialog;
import com.zalvodex.frame.util.StringUtil;

class ImageLongClickListener implements View.OnLongClickListener {

	final ImagePagerAdapter adapter;
	
	ImageLongClickListener(ImagePagerAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		view.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		if (view.getTag() != null
				&& !StringUtil.isBlank((String) view.getTag())) {
			new SvaeImageDialog(this.adapter.activity,
					new SaveImageCallback(this, bitmap)).show();
			// Returning false for an untagged view leaves the long press unconsumed.
			return true;
		}
		return false;
	}

}
