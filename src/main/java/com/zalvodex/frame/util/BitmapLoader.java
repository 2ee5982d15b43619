/*
 * Loads an image file shrunk toward a requested size, or toward the screen size when no height is
 * given, and rotates bitmaps to match their EXIF orientation. decodeSampled first makes a
 * bounds-only pass through a FileBitmapDecoder. It derives inSampleSize from the ratio of image
 * size to target size, then decodes the file a second time with those options. rotateByExif works
 * on a bitmap the caller already has.
 */
package com.zalvodex.frame.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zalvodex.frame.log.Logger;

import java.io.IOException;

/**
 * 图片加载工具类.
 *
 */
public class BitmapLoader {
    /**
     * 从路径中加载图片.
     *
     * @param path
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        // The file is read twice: once inside buildOptions for bounds, once here for pixels.
        return BitmapFactory.decodeFile(path, buildOptions(reqHeight, reqWidth, new FileBitmapDecoder(path)));
    }

    /**
     * 构建基础选项.
     *
     * @param reqHeight
     * @param reqWidth
     * @param decoder
     * @return
     */
    private static BitmapFactory.Options buildOptions(int reqHeight, int reqWidth, BitmapDecoder decoder) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        float a;
        float b;
        int widthScale = 1;
        int heightScale = 1;
        // A positive reqHeight makes the requested size the target, and reqWidth is then assumed
        // positive too; otherwise the screen size is the target.
        if (reqHeight > 0) {
            // With inJustDecodeBounds set, decoding only fills outWidth and outHeight and returns
            // no pixels.
            options.inJustDecodeBounds = true;
            decoder.decode(options);
            a = options.outHeight;
            b = reqHeight;
            // E.g. a 4000-pixel-high image with reqHeight 1080 gives ceil(3.70) = 4.
            heightScale = (int) Math.ceil(a / b); // 向上取整
            a = options.outWidth;
            b = reqWidth;
            widthScale = (int) Math.ceil(a / b); // 向上取整
        } else {
            options.inJustDecodeBounds = true;
            decoder.decode(options);
            a = options.outHeight;
            b = ScreenUtils.getScreenHeight();
            heightScale = (int) Math.ceil(a / b); // 向上取整
            a = options.outWidth;
            b = ScreenUtils.getScreenWidth();
            widthScale = (int) Math.ceil(a / b); // 向上取整
        }
        // When one ratio is more than 2.5 times the other, it is halved; e.g. heightScale 8 and
        // widthScale 2 gives 8 > 5, so inSampleSize is 4. Otherwise the larger ratio wins. When
        // both ratios are 1, inSampleSize keeps its default and the image decodes at full size.
        if (heightScale > (widthScale * 2.5)) {
            options.inSampleSize = heightScale / 2;
        } else if ((heightScale * 2.5) < widthScale) {
            options.inSampleSize = widthScale / 2;
        } else if (heightScale > 1 || widthScale > 1) {
            if (heightScale > widthScale) {
                options.inSampleSize = heightScale;
            } else {
                options.inSampleSize = widthScale;
            }
        }

        Logger.warn("FFImageUtil", "压缩比" + options.inSampleSize);
        Logger.warn("FFImageUtil", "屏幕宽*高" + ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight());
        // Clearing this makes the second decode return real pixels.
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return options;
    }

    /**
     * 按照exif信息旋转图片.
     *
     * @param path
     * @param bitmap
     * @return
     */
    public static Bitmap rotateByExif(String path, Bitmap bitmap) {
        // 获取图片旋转角度
        ExifInterface exifInterface = null;
        // If the EXIF data can't be read, the exception is only printed and the bitmap is returned
        // unrotated.
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int rotate = 0;
        if (exifInterface != null) {
            int orientationAttr = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations are handled; mirrored and other orientation values
            // leave rotate at 0.
            switch (orientationAttr) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                default:
                    rotate = 0;
                    break;
            }
        }
        // 是否开启旋转
        if (rotate != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            // Builds a new filtered bitmap; for 90 or 270 degrees its width and height are
            // swapped.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } else {
            return bitmap;
        }
    }
}
