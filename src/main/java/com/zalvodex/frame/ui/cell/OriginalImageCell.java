/*
 * Shows one zoomable full-size image. onItemClick uses the item's string form as a URL, loads it
 * into the PhotoView and tags the view with that URL once the request has been set. The PhotoView
 * is found in onFinishInflate, so onItemClick and clearTag must not run before inflation.
 * onItemClickKey is empty, so the cell always loads through its own loader rather than one passed
 * in by a caller.
 */
package com.zalvodex.frame.ui.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.bean.BitmapCache;
import com.lorrovia.R;

import uk.co.senab.photoview.PhotoView;

/**
 * Full-screen image page; each cell builds its own image loader in the constructor, over a
 * request queue shared by all cells.
 */
public class OriginalImageCell extends RelativeLayout implements
		FeedCellCallback {

	private PhotoView imageView;

	private ProgressBar progressBar;

	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	private static RequestQueue sharedQueue;

	/**
	 * Created once under the class lock; using the application context keeps the queue from
	 * referencing any single activity.
	 */
	private static synchronized RequestQueue getSharedQueue(Context context) {
		if (sharedQueue == null)
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		return sharedQueue;
	}

	public OriginalImageCell(Context context, AttributeSet attrs) {

		super(context, attrs);

		requestQueue = getSharedQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

	}

	public void clearTag() {
		if (imageView.getTag() != null)
			imageView.setTag(null);
	}

	@Override
	public void onItemClick(Object Item, int position, BaseAdapter adapter) {
		// A null item leaves both the image and the tag unchanged.
		if (Item != null) {

			// The tag is cleared first, so if setImageUrl throws, the view is left with no tag
			// instead of the previous URL.
			imageView.setTag(null);

			// Any object is accepted here; its toString() result is used as the URL.
			String url = Item.toString();

			try {
				imageView.setImageUrl(url, imageLoader);
				imageView.setTag(url);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onItemClickKey(Object Item, int position, ImageLoader il) {

	}

	public PhotoView getImageView() {
		return imageView;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressBar = (ProgressBar) findViewById(R.id.progress);
		imageView = (PhotoView) findViewById(R.id.image);
	}

}
