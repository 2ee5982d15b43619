/*
 * Grid cell for an image picker. Each TaskInfo bound through onItemClick appears either as the
 * camera entry or as a thumbnail loaded through the custom ImageLoader singleton, with a selection
 * mark and a darkening filter. Call setImageSize before binding, because thumbnail requests take
 * their target size from imageWidth and imageHeight. Views are found in onFinishInflate, which
 * must come before both setImageSize and onItemClick. The Volley-based onItemClickKey is empty.
 */
package com.zalvodex.frame.ui.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalvodex.frame.h.loader.ImageLoader;
import com.zalvodex.frame.h.loader.TaskInfo;
import com.lorrovia.R;

public class PickImageCell extends RelativeLayout implements FeedCellCallback {

	ImageView imageView;
	private ImageView checkedMark;
	private int imageWidth;
	private int imageHeight;

	public PickImageCell(Context context, AttributeSet attrs) {

		super(context, attrs);

	}

	/**
	 * Stores the size for later loader requests and also resizes the view; for example,
	 * setImageSize(240, 240) makes both the view and each thumbnail request 240 by 240.
	 */
	public void setImageSize(int w, int h) {
		this.imageWidth = w;
		this.imageHeight = h;
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.width = w;
		lp.height = h;
		imageView.setLayoutParams(lp);
	}

	@Override
	public void onItemClick(Object item, int position, BaseAdapter adapter) {

		// The item is cast without a check, so binding anything other than a TaskInfo throws
		// ClassCastException.
		TaskInfo task = (TaskInfo) item;

		// the camera entry shows a camera icon instead of a picture
		if (task.getPriority() == 1) {
			checkedMark.setVisibility(View.GONE);
			imageView.setBackgroundColor(Color.parseColor("#242424"));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView.setImageResource(R.drawable.ic_feed_camera);
		} else {

			// task.getName() is passed as the image source, and a PickImageLoadListener built from
			// this cell and the task receives the load callbacks.
			ImageLoader.getInstance().display(imageView, task.getName(), imageWidth,
					imageHeight, new PickImageLoadListener(this, task));

			if (task.getDone()) {
				checkedMark.setVisibility(View.VISIBLE);
			} else {
				checkedMark.setVisibility(View.GONE);
			}

			checkedMark.setVisibility(View.VISIBLE);
			checkedMark
					.setImageResource(task.getRunning() ? R.drawable.ic_topic_image_selected
							: R.drawable.ic_feed_image_unselect);

			// A task whose getRunning() is true gets a semi-transparent black overlay; other tasks
			// get a fully transparent filter, which replaces any overlay left from an earlier
			// binding.
			if (task.getRunning()) {
				imageView.setColorFilter(Color.parseColor("#77000000"));
			} else {
				imageView.setColorFilter(Color.parseColor("#00000000"));
			}

		}

	}

	@Override
	public void onItemClickKey(Object item, int position, com.android.volley.toolbox.ImageLoader il) {

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		imageView = (ImageView) findViewById(R.id.image);
		checkedMark = (ImageView) findViewById(R.id.checked_mark);
	}

}
