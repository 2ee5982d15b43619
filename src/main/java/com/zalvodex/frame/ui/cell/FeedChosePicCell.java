/*
 * Draws one tile of the picture grid: a null item shows the add placeholder with the delete icon
 * hidden, and any other item is treated as a file path. The 64dp thumbnail for that path is cached
 * in the adapter's extras map, keyed by the path. Each bind gives the delete icon a new
 * RemovePicClickListener for the current position.
 */
package com.zalvodex.frame.ui.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.h.bitmap.BitmapLoader;
import com.zalvodex.frame.h.bitmap.ImageSize;
import com.lorrovia.R;

public class FeedChosePicCell extends RelativeLayout implements FeedCellCallback{
	private ImageView picView;
	private ImageView deleteView;
	ChosePicAdapter adapter;
	private boolean hasAdd = false;
	PicRemoveListener removeListener;

	public FeedChosePicCell(Context context, AttributeSet attr)
	{
		super(context,attr);
	}

	@Override
	public void onItemClick(Object item, int position, BaseAdapter adapter) {
		// Made visible first so a reused tile that last showed the add placeholder gets its delete
		// icon back.
		deleteView.setVisibility(View.VISIBLE);
		if (item == null) {
			picView.setImageResource(R.drawable.ic_feed_image_add);
			deleteView.setVisibility(View.INVISIBLE);
		} else {
			this.adapter = (ChosePicAdapter) adapter;
			Bitmap bitmap = (Bitmap) ((ChosePicAdapter) adapter).extras.get(item
					.toString());
			if (bitmap == null) {
				ImageSize imageSize = new ImageSize();
				// The thumbnail target is 64dp in both directions, e.g. 128x128 px at density 2.0;
				// a failed decode is not cached, so it is tried again on the next bind.
				imageSize.setWidth((int) (64 * AppBootstrap.application
						.getResources().getDisplayMetrics().density));
				imageSize.setHeight((int) (64 * AppBootstrap.application
						.getResources().getDisplayMetrics().density));
				Bitmap resBitmap = BitmapLoader.decodeSampledBitmap(
						item.toString(), imageSize, Bitmap.Config.RGB_565);
				if (resBitmap != null) {
					((ChosePicAdapter) adapter).extras
							.put(item.toString(), resBitmap);
					picView.setImageBitmap(resBitmap);
				} else {
					picView.setImageResource(R.drawable.ic_default_feed_img);
				}
			} else {
				picView.setImageBitmap(bitmap);
			}
		}

		// Set on every bind so the listener carries this bind's position even when the view is
		// reused.
		deleteView.setOnClickListener(new RemovePicClickListener(this, position));

	}
	
	@Override
	public void onItemClickKey(Object item, int position, ImageLoader key) {
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		picView = (ImageView) findViewById(R.id.iv_pic);
		deleteView = (ImageView) findViewById(R.id.iv_del);
	}

	public void setHasAdd(boolean hasAdd) {
		this.hasAdd = hasAdd;
	}

	public void setOnRemovePicListener(PicRemoveListener listener) {
		this.removeListener = listener;
	}

}
