package com.zalvodex.frame.h.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalvodex.frame.log.Logger;

public class BitmapLoader {

	
	/**
	 * Picks a sample size so the decoded image is near the target. Example: a 4000x3000 source
	 * into 800x600 gives round(3000/600) = 5, which leaves 12,000,000/25 = 480,000 pixels, within
	 * the 960,000 cap, so it stays 5.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {

		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		
		if (width > targetWidth || height > targetHeight) {
			// Calculate ratios of height and width to requested height and width
			if (width > height) {
				inSampleSize = Math.round((float)height / (float)targetHeight);
			} else {
				inSampleSize = Math.round((float)width / (float)targetWidth);
			}
			// This offers some additional logic in case the image has a strange
			// aspect ratio. For example, a panorama may have a much larger
			// width than height. In these cases the total pixels might still
			// end up being too large to fit into the memory of the device.
			// For that reason, we want to assrt a max ratio of 2 pix per dst
			// pixel. This will be the upper bound on what resolution we would
			// want to use.
			float pixelRatio = (float)(width * height);
			float maxRatio = (float)((targetWidth * targetHeight) * 2);
			// Raises the divisor until the decoded pixels are at most twice the target area.
			while (pixelRatio / (inSampleSize * inSampleSize)  > maxRatio) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}
	
	
	
	public static Bitmap decodeSampledBitmap(String path, ImageSize targetSize,
			Bitmap.Config inPreferredConfig) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight and allocates no pixels.
		opts.inJustDecodeBounds = true;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = calculateInSampleSize(opts, targetSize.getWidth(),
				targetSize.getHeight());
		opts.inJustDecodeBounds = false;
		if (inPreferredConfig != null) {
			opts.inPreferredConfig = inPreferredConfig;
		}
		Bitmap bitmap = null;
		// Any decode failure, including OutOfMemoryError, is logged and the method returns null.
		try {
			bitmap = BitmapFactory.decodeFile(path, opts);
		} catch (Throwable e) {
			Logger.debug(e.getMessage(), e.toString());
		}
		return bitmap;
	}
	
	
}
