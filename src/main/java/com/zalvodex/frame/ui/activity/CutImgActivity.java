/*
 * Crops a square avatar from an image file. onCreate sizes the cut frame to the screen width and
 * decodes the image scaled down. showImage fits it to the screen width, and a posted
 * CenterImageRunnable centres it once the view has a height. One Matrix builds up every drag and
 * pinch, and scale[0] tracks the zoom since the fit. save grabs the view's drawing cache and hands
 * it, the view and the scale array to CutImageSaveThread.
 */
package com.zalvodex.frame.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

/**
 * Square cut of the image given in the "path" extra: the image is dragged and pinched under a
 * screen-wide square in the middle of the view; "save" writes the square and returns its path.
 */
public class CutImgActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

	private final String tag = "CutImgActivity";

	private ImageView dragImage;
	private final Matrix matrix = new Matrix();
	/** Zoom relative to the first fit; CutImageSaveThread reads scale[0]. */
	private final float[] scale = { 1.0f };
	/**
	 * The ratio that makes the decoded bitmap exactly as wide as the screen.
	 */
	private float baseScale = 1.0f;
	/**
	 * lastX and lastY hold the drag anchor, and lastDistance holds the previous finger spacing
	 * during a pinch.
	 */
	private float lastX, lastY, lastDistance;
	private boolean pinching;

	int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	/** Left of the cut square inside the image view. */
	int getImageLeft() {
		return 0;
	}

	/** Top of the cut square, in the coordinates of the image view's parent. */
	int getImageTop() {
		// Example: top 100, view height 1600, screen width 1080 gives 100 + (1600 - 1080) / 2 =
		// 360.
		return dragImage.getTop() + (dragImage.getHeight() - getScreenWidth()) / 2;
	}

	private void showImage(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// Integer division keeps the decoded width at least twice the screen width. Example: 6000
		// px wide on a 1080 screen gives 6000 / 2160 = 2, so 3000 px is decoded; 2000 px gives 0,
		// which is raised to 1.
		options.inSampleSize = Math.max(1, options.outWidth / (2 * getScreenWidth()));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			ToastUtil.showToast("图片不存在");
			finish();
			return;
		}
		dragImage.setImageBitmap(bitmap);
		// The image first fills the screen width and stands in the middle of the view.
		baseScale = (float) getScreenWidth() / bitmap.getWidth();
		matrix.setScale(baseScale, baseScale);
		// The view's height is not known until layout, so centring waits for a posted runnable.
		dragImage.post(new CenterImageRunnable(this, bitmap.getHeight() * baseScale));
	}

	final void centerImage(float imageHeight) {
		// Example: a 2000x1500 bitmap on a 1080 screen scales by 0.54 to 810 px high; in a 1600 px
		// view it moves down by (1600 - 810) / 2 = 395.
		matrix.postTranslate(0, (dragImage.getHeight() - imageHeight) / 2);
		dragImage.setImageMatrix(matrix);
	}

	private void save() {
		dragImage.setDrawingCacheEnabled(true);
		dragImage.buildDrawingCache();
		// The cache captures the view as it is drawn, so the current matrix offset and zoom are
		// already applied.
		Bitmap bitmap = dragImage.getDrawingCache();
		Logger.info(tag, "scale = " + scale[0]);
		new CutImageSaveThread(this, bitmap, dragImage, scale).start();
	}

	/**
	 * Uses only the first two pointers, even when more fingers are down.
	 */
	private static float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			lastY = event.getY();
			pinching = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			lastDistance = distance(event);
			pinching = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			pinching = false;
			// Dragging restarts from the other of the first two pointers, so the image does not
			// jump to the lifted finger's old anchor.
			lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
			lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
			break;
		case MotionEvent.ACTION_MOVE:
			if (pinching && event.getPointerCount() > 1) {
				float newDistance = distance(event);
				// Skips scaling while the previous spacing is zero, which would divide by zero.
				if (lastDistance > 0) {
					float factor = newDistance / lastDistance;
					// Zooms around the view's centre. Example: spacing going from 200 to 300 gives
					// a factor of 1.5, and scale[0] goes from 1 to 1.5.
					matrix.postScale(factor, factor, v.getWidth() / 2f, v.getHeight() / 2f);
					scale[0] *= factor;
				}
				lastDistance = newDistance;
			} else if (!pinching) {
				matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
				lastX = event.getX();
				lastY = event.getY();
			}
			dragImage.setImageMatrix(matrix);
			break;
		default:
			break;
		}
		// Returning true claims the whole gesture, so MOVE and UP events keep arriving.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_save:
			save();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_cut_img);
		dragImage = (ImageView) findViewById(R.id.iv_drag);
		View cutFrame = findViewById(R.id.v_cut_frame);
		// Set before the first layout, so the cut frame is already square when it is drawn.
		cutFrame.getLayoutParams().height = getScreenWidth();
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_save).setOnClickListener(this);
		dragImage.setOnTouchListener(this);
		showImage(getIntent().getStringExtra("path"));
	}
}
