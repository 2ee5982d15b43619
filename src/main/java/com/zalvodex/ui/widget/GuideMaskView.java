/*
 * Draws a translucent overlay with a clear circular or oval hole over a target view, then a hint
 * bitmap placed relative to that hole. setGuide hands the target to updateMask. updateMask reads
 * the target's on-screen bounds, derives the hole's center and radius or padded oval plus the
 * image offsets, and requests a redraw. onDraw paints the hole and the image from those fields.
 * When the target has not been measured yet, setGuide defers through MaskHandler and tries again.
 */
package com.zalvodex.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zalvodex.frame.log.Logger;
import com.lorrovia.R;

/**
 * 
 * 显示操作引导界面,半透明遮罩，一个空心圆形，给图片资源
 * 
 */
public class GuideMaskView extends View {
	private Paint paint;
	/**
	 * Target bounds in screen pixels; for an oval they are widened by the padding on each side.
	 */
	private int maskLeft,maskTop,maskRight,maskBottom;
	private float centerX,centerY,radius;

	/**
	 * Pixel offsets of the hint image: the a-offset fractions times the hole's width and height.
	 */
	private int offsetX,offsetY;
	// 图片X在ImageView中的宽度偏移 
	private float ratioX; 
			
	// 图片Y在ImageView中的高度偏移
	private float ratioY;
	
	// 遮罩形状：1 圆形，2 椭圆
	private int shape = 1;
	
	public static int MASK_COLOR = -1308622848;
	
	/**
	 * Scales padding from dp to pixels; outside edit mode, init replaces it with the display
	 * density.
	 */
	float density = 1.5f;
	
	private int maskImageRes =0;
	private final int drawFlags = 0;
	
	Context context;
	
	public GuideMaskView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void drawCircleHole(Canvas canvas){
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		
		Paint mEraser = new Paint();
		mEraser.setColor(MASK_COLOR);
		mEraser.setDither(true);
		mEraser.setAntiAlias(true);
				
		Path p = new Path();
		// Under the even-odd rule, the shape added inside the full-canvas rectangle counts as
		// outside the path, so the fill covers everything except the hole.
		p.setFillType(Path.FillType.EVEN_ODD);
		p.addRect(0, //x
				  0, //y
				  canvas.getWidth(), //r
				  canvas.getHeight(), 
				  Path.Direction.CCW);
				  
		p.addCircle(centerX, centerY, radius, Path.Direction.CCW);
		canvas.drawPath(p, mEraser);
		canvas.restore();
	}

	private void drawOvalHole(Canvas canvas){
		// 填充满屏半透明色　--->　取图片画在(mask_l,mask_t,mask_r,mask_b)上,留个空隙框线
		canvas.save();
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		Paint mEraser = new Paint();
		mEraser.setColor(MASK_COLOR);
		mEraser.setDither(true);
		mEraser.setAntiAlias(true);
		Path p = new Path();
		p.setFillType(Path.FillType.EVEN_ODD);
		p.addRect(0, // x
				0, // y
				canvas.getWidth(), // r
				canvas.getHeight(), Path.Direction.CCW);

		p.addOval(
				new RectF(maskLeft, maskTop, maskRight, maskBottom),
				Path.Direction.CCW);
		canvas.drawPath(p, mEraser);
		canvas.restore();
	    
		// 取图片画在(mask_l,mask_t,mask_r,mask_b)上
		Drawable circlebg = getContext().getResources().getDrawable(R.drawable.bg_guide_mask_oval);
		
		Bitmap bitmap = ((BitmapDrawable)circlebg).getBitmap();
		
		// The frame bitmap is scaled larger than the oval so it extends past it; a 100 by 50 px
		// oval gives a 105 by 75 px rect centered on the hole.
		int width = (int)((maskRight - maskLeft)/0.95f);
		int height= (int)((maskBottom - maskTop) / 0.66f);
		int src_l = (int) (centerX - width/2);
		int src_t = (int) (centerY - height/2);
		int src_r = (int) (centerX + width/2);
		int src_b = (int) (centerY + height/2);
		Rect rect = new Rect(src_l,src_t,src_r,src_b);
		canvas.drawBitmap(bitmap,null,rect, mEraser);
	}
	
	/** 获取顶部状态栏高度  **/
	private int getStatusBarHeight() {
		final Resources resources = Resources.getSystem();
		int heiId = resources.getIdentifier("status_bar_height", "dimen",
				"android");
		int height = resources.getDimensionPixelSize(heiId);
		return height;
	}

	public void init() {
		paint = new Paint();
		paint.setTextSize(30);
		paint.setColor(Color.GREEN);
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setTextAlign(Paint.Align.LEFT);
		
		// In the layout editor, fixed bounds, an image and offsets are set so the preview has
		// something to draw.
		if(isInEditMode()){
			shape = 2;
			maskLeft = 100;
			maskTop = 300;
			maskRight = 200;
			maskBottom = 350;
			
			centerX = (maskLeft + maskRight) / 2.0f;
			centerY = (maskTop + maskBottom) / 2.0f;
			radius = Math.max((maskRight - maskLeft), (maskBottom - maskTop)) / 2.0f;
			maskImageRes = R.drawable.ic_guide_mask_video
					;
			offsetX = 1 * (maskRight - maskLeft);
			offsetY = -1 * (maskBottom - maskTop);
			ratioX = 0;
			ratioY = -1;
		}else{
			density = getContext().getResources().getDisplayMetrics().density;
		}
	}

	public void updateMask(View mask, 
			int shape,
			int padding,
			int maskImage,
			float offset_a_x, float offset_a_y,
			float offset_b_x, float offset_b_y){
		
		this.shape = shape;
		
		// from top-left of the screen
		// 获取View的坐标
		int mask_loc[] = new int[2];
		mask.getLocationOnScreen(mask_loc);
	
		maskLeft = mask_loc[0];
		maskTop = mask_loc[1] - 0;

		maskRight = maskLeft + mask.getMeasuredWidth();
		maskBottom = maskTop + mask.getMeasuredHeight();
		
		Logger.info("TestGuide", "mask_l=" + maskLeft + " mask_t=" + maskTop
				+ " mask_r=" + maskRight + " mask_b=" + maskBottom);

		centerX = (maskLeft + maskRight) / 2.0f;
		centerY = (maskTop + maskBottom) / 2.0f;
		// The radius is half the larger side, so a 100 by 60 px target gets radius 50 before
		// padding.
		radius = Math.max((maskRight - maskLeft), (maskBottom - maskTop)) / 2.0f;
		Logger.info("TestGuide", "x=" + centerX + " y=" + centerY + " r=" + radius);

		// 外部填充按屏幕密度换算成像素
		padding = (int) (padding * density);
		
		// Padding arrives in dp; 2 at density 3.0 becomes 6 px, added to the radius and, for an
		// oval, to each side.
		radius += padding;
		
		if(shape == 2){
			maskLeft -= padding;
			maskTop -= padding;
			
			maskRight += padding;
			maskBottom += padding;
			Logger.info("TestGuide", "adjust SHAPE_OVAL padding : mask_l="
					+ maskLeft + " mask_t=" + maskTop + " mask_r=" + maskRight + " mask_b="
					+ maskBottom);
		}
		
		Logger.info("TestGuide", "adjust radius = " + radius + "   padding=" + padding+"px");
		
		// 要显示的图片
		maskImageRes = maskImage;
		// 图片X偏移
		offsetX = (int) (offset_a_x * (maskRight - maskLeft));
				
		// 图片Y偏移
		offsetY = (int) (offset_a_y * (maskBottom - maskTop));
		
		Logger.info("TestGuide", "res_offset_a_x = " + offset_a_x + "   res_offset_a_y="
				+ offset_a_y);
		
		// 图片X在ImageView中的宽度偏移 
		this.ratioX = offset_b_x; // 图片宽度的比例
		this.ratioY = offset_b_y; // 图片高度的比例
		Logger.info("TestGuide", "res_offset_b_x = " + this.ratioX + "   res_offset_b_y="
				+ this.ratioY);
		
		// Only schedules a redraw; onDraw reads every field set above.
		postInvalidate();
	}

	Handler handler = new MaskHandler(this);
	
	public void setGuide(GuideMaskParams guideMaskParams){
		// Only a target that is zero in both dimensions counts as not yet laid out; removing
		// pending messages keeps at most one retry queued.
		if (guideMaskParams.view.getMeasuredWidth() == 0 
				&& guideMaskParams.view.getMeasuredHeight() == 0) {
			Message msg = new Message();
			msg.what = 0;
			msg.obj = guideMaskParams;
			handler.removeMessages(0);
			// The retry re-enters setGuide after 100 ms. MaskHandler allows five retries in total
			// over this view's life, after which an unmeasured target leaves the previous mask as
			// it was.
			handler.sendMessageDelayed(msg, 100);
		} else {
			updateMask(guideMaskParams.view, 
					guideMaskParams.shape,
					guideMaskParams.padding,
					guideMaskParams.maskImage,
					guideMaskParams.offsetAX,
					guideMaskParams.offsetAY,
					guideMaskParams.offsetBX,
					guideMaskParams.offsetBY);
		}
	}

	@SuppressLint("DrawAllocation") @Override
	protected void onDraw(Canvas canvas) {
		int width   = canvas.getWidth();
		int height  = canvas.getHeight();
		
		// The image starts below the hole: by the radius for a circle, or by half the padded oval
		// height for an oval.
		int delta_y = (int)radius;

		// 处理空心效果
		canvas.save();
		
		// 画镂空区域
		if(shape == 2){
			drawOvalHole(canvas);
			
			delta_y = (maskBottom - maskTop)/2;
		}else{
			drawCircleHole(canvas);
		}
		
		canvas.restore();

		// 画提示图片
		if (maskImageRes != 0) {
			Bitmap bitmap = null;
			try {
				// Any failure to load the drawable, including one that is not a bitmap, is
				// swallowed, and the image is skipped.
				bitmap = ((BitmapDrawable)getContext().getResources().getDrawable(maskImageRes)).getBitmap();
			} catch (Exception e) {
			}
			if(bitmap != null){
				int res_w = bitmap.getWidth();
				int res_h = bitmap.getHeight();
	            float ratio = res_w*1.0f / res_h;
				// The image is stretched to the canvas width, and its height is scaled to keep its
				// aspect ratio; a 720 by 360 bitmap on a 1080 px canvas becomes 540 px tall.
				int adjust_res_h = (int) (width / ratio);
				
				int offset_x = (int)(ratioX*width) + offsetX;
				// With ratioY -1 and offsetY set to minus the target height, a circle's image ends
				// at centerY + radius - height. For a 100 px square target that is its top edge
				// plus the padding.
				int offset_y = (int)(ratioY*adjust_res_h) + offsetY;
				
				Logger.info("TestGuide", "offset_x = " + offset_x + "   offset_y="
						+ offset_y + " bw = " + res_w + " bh= " + res_h);
				
				Rect src = new Rect(0 + offset_x, (int) (delta_y + centerY + offset_y), width + offset_x,
						(int) (centerY + delta_y + adjust_res_h + offset_y));
				canvas.drawBitmap(bitmap, null, src, paint);
			}
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

}
