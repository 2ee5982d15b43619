package com.zalvodex.frame.h.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.view.View;

import com.zalvodex.frame.log.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Helper class for loading bitmaps into views. Loading is started with
 * {@link #display(View, String, int, int, ImageCallback)}
 * 
 */
public class ImageLoader {
	private static final String TAG = ImageLoader.class.getSimpleName();

	/**
	 * The LRU memory cache for the most recently loaded images.
	 */
	private static LruCache cache;

	/**
	 * loader实例
	 */
	private static ImageLoader instance = new ImageLoader();
	
	/**
	 * The queue of pending work.
	 */
	static HashMap pending = new HashMap<View, Future>();

	/**
	 * The threadpool executor the service running the loaders.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);

	private ImageLoader() {
		// Get memory class of this device, exceeding this amount will throw an
		// OutOfMemory exception.
		final int memClass = (int) Runtime.getRuntime().maxMemory();

		// Use 1/4th of the available memory for this memory cache.
		final int cacheSize = memClass / 4;

		// maxMemory is in bytes. A 64 MB heap gives 16,777,216 for the cache.
		cache = new BitmapCache(this, cacheSize);
	}

	/**
	 * A zero target dimension turns subsampling off. Example: 2000x1000 into 500x500 gives width
	 * ratio 4 and height ratio 2, so the sample is 2.
	 */
	private int calculateInSampleSize(BitmapFactory.Options options,
			int targetWidth, int targetHeight) {
		int inSampleSize = 1;
		if (targetWidth != 0 && targetHeight != 0) {
			// Raw height and width of image
			final int width = options.outWidth;
			final int height = options.outHeight;

			if (width > targetWidth || height > targetHeight) {

				// Calculate ratios of height and width to requested height and
				// width
				final int widthRatio = Math.round((float) width
						/ (float) targetWidth);
				final int heightRatio = Math.round((float) height
						/ (float) targetHeight);

				// Choose the smallest ratio as inSampleSize value, this will
				// guarantee
				// a final image with both dimensions larger than or equal to
				// the
				// requested height and width.
				inSampleSize = widthRatio < heightRatio ? widthRatio
						: heightRatio;
			}
		}
		return inSampleSize;
	}

	/**
	 * Decodes twice: bounds first to size the sample, then pixels. Returns null when the file
	 * can't be decoded.
	 */
	Bitmap loadBitmap(String path, int width, int height) {

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		Bitmap bm = BitmapFactory.decodeFile(path, options);
		options.inSampleSize = calculateInSampleSize(options, width, height);
		options.inJustDecodeBounds = false;
		Logger.debug(TAG, "get Iamge form file,  path = " + path);
		bm = BitmapFactory.decodeFile(path, options);
		return bm;
	}

	private Bitmap getCachedBitmap(String url) {
		return (Bitmap) cache.get(url);
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * Keeps the first bitmap stored for a url and never caches null.
	 */
	final void cacheBitmap(String url, Bitmap b) {
		final Bitmap bitmap = getCachedBitmap(url);
		if (bitmap == null && b != null) {
			cache.put(url, b);
		}
	}

	/**
	 * On a cache hit the callback gets the cached bitmap once. On a miss it gets null at once,
	 * then the loaded bitmap later. Each view has at most one pending load; an unfinished earlier
	 * load is cancelled.
	 */
	public void display(View view, String url, int width, int height,
            final ImageCallback imageCallback) {
		final Bitmap bitmap = getCachedBitmap(url);
		final Handler uiHandler = new ImageLoadHandler(this, imageCallback, url);

		if (bitmap == null) {
		    Message m = uiHandler.obtainMessage();
			m.obj = null;
			uiHandler.sendMessage(m);

			// Cancel any pending load
			if((pending.get(view) != null) && !((Future) pending.get(view)).isCancelled() && !((Future) pending.get(view)).isDone()){
				((Future) pending.get(view)).cancel(true);
			}

			// start a new image loading task
			ImageLoadTask task = new ImageLoadTask(this, url,
					width, height, uiHandler, view);
			// The single-thread executor runs loads one at a time in submission order.
			Future result = executor.submit(task);

			// Drop entries whose loads have already finished.
			Iterator it = pending.values().iterator();
			while (it.hasNext()) {
				// Finished futures are pruned before the new one is added, so pending holds only
				// live work.
				if (((Future) it.next()).isDone()) {
					it.remove();
				}
			}

			// Add reference to pending work queue.
			pending.put(view, result);
		} else {

			Message m = uiHandler.obtainMessage();
			m.obj = bitmap;
			uiHandler.sendMessage(m);
		}
	}

	/**
	 * Pending loads are forgotten, not cancelled; they finish and cache but skip delivery.
	 */
	public void clearCache() {
		if (cache != null) {
			cache.evictAll();
		}
		pending.clear();
	}
}
