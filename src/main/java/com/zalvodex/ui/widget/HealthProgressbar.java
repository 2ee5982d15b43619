/*
 * Draws a ring gauge: a gray gradient track arc with a rounded end, a second arc in the progress
 * color whose length follows secondaryProgress with rounded caps at both ends, and progress as a
 * whole percentage in the middle. Colors, sizes, angles, max and text visibility come from the
 * HealthProgressBar attributes at construction. setProgress turns a step count into a 0 to 1
 * fraction and posts a delayed message to handler2, while onDraw reads the fields directly and
 * caches both paints on first use.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.zalvodex.frame.log.Logger;
import com.lorrovia.R;

public class HealthProgressbar extends View {
	
	/**
	 * Angles are degrees clockwise from three o'clock, as the canvas uses them; starting at 290
	 * and sweeping 320 ends at 610, that is 250, leaving a 40 degree gap centred at the top.
	 */
	private int arcSweepAngle = 320;
	private int arcStartAngle = 290;
	
	boolean showArc = true;
	/**
	 * A fraction of max from 0 to 1, not a step count; the initial 1 shows 100 until setProgress
	 * is called.
	 */
	float progress = 1;
	float secondaryProgress = 0;
	boolean isPaused = false;

	private int baseStep = 30; 
	int step = 10;
	int currentStep = baseStep;
	
	/* 画笔对象*/
	private Paint progressPaint;
	private Paint backgroundPaint;
	private Paint textPaint = new Paint();
	
	// 圆环的颜色
	private int circleColor;
	// 圆环进度的颜色
	private int circleProgressColor;
	// 中间文字的颜色
	private int textColor;
	// 中间进度百分比的字符串的字体大小
	private float textSize;
	// 圆环的宽度
	private float roundWidth;
	// 圆环进度的总步数
	private int max;
	// 是否显示中间的进度文字
	private boolean textVisible;
	// 进度的风格
	private int style;
	
	Runnable updateTask = new ProgressTickRunnable(this);
	
	Handler handler2 = new ProgressHandler(this);
	
	public HealthProgressbar(Context context) {
		this(context, null);
	}

	public HealthProgressbar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HealthProgressbar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		TypedArray mTypedArray =  context.obtainStyledAttributes(attrs, R.styleable.HealthProgressBar);

		// Indices are positions within the HealthProgressBar styleable, so they match only while
		// its attributes keep that order; the two angles are read as dimensions and truncated to
		// int.
		circleColor = mTypedArray.getColor(0, Color.RED);
		circleProgressColor = mTypedArray.getColor(1, Color.GREEN);
		textColor = mTypedArray.getColor(3, Color.GREEN);
		textSize = mTypedArray.getDimension(4, 15);
		arcSweepAngle = (int)mTypedArray.getDimension(5, 320);
		arcStartAngle = (int)mTypedArray.getDimension(6, 290);
		
		Logger.info("find", "textSize = "+textSize);
		
		roundWidth = mTypedArray.getDimension(2, 5);
		max = mTypedArray.getInteger(7, 100);
		textVisible = mTypedArray.getBoolean(8, true);
		style = mTypedArray.getInt(9, 0);

		mTypedArray.recycle();
	}
	
	private double toRadians(float angdeg) {

		return Math.PI / 180 * angdeg;
	}
	
	private Paint getBackgroundPaint(float strokeWidth, int width, int height) {
		// The stroke width is fixed when the paint is first made, while the color is refreshed on
		// every call so setCricleProgressColor takes effect.
		if (backgroundPaint == null) {
			backgroundPaint = new Paint();
			backgroundPaint.setAntiAlias(true);
			backgroundPaint.setStrokeWidth(strokeWidth);
		}
		backgroundPaint.setColor(circleProgressColor);
		return backgroundPaint;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);

		
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		
		Logger.info("HH", "W = "+width+" h = "+height);
		
		int progressLen = 0;
		
		if(width<height){
			progressLen = width;
		}else{
			progressLen = height;
		}
		
	
		/* 绘制字 */
		if (textVisible) {
			
			this.textPaint.setStrokeWidth(0);
			textPaint.setColor(circleProgressColor);
			textPaint.setTextSize(textSize);
			textPaint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
			Logger.info("find", "progress = " + progress);
			// Progress 0.5 gives 50; the text is centred across the square, with its baseline half
			// the text size below the centre.
			int percent = (int) ((progress * 100));
			float textWidth = textPaint.measureText(String.valueOf(percent));	// 测得字体宽度
			// 显示进度值
			canvas.drawText(
					String.valueOf(percent), progressLen / 2 - textWidth / 2,
					progressLen / 2 + textSize / 2, textPaint);
		}

		/* 绘制进度圆环 */
		// 定义最外侧的矩形,相对于整个圆环宽度
		RectF oval1 = new RectF();
		// Inset by half the stroke width so the stroke stays inside the square; a 200 px side with
		// roundWidth 10 gives an oval from 5 to 195.
		oval1.left = (0 + roundWidth / 2); // 左上角x
		oval1.top = (0 + roundWidth / 2); // 左上角y
		oval1.right = (progressLen - roundWidth / 2); // 右下角x
		oval1.bottom = (progressLen - roundWidth / 2); // 右下角y
		
		if(showArc){
			/*绘制背景圆弧*/
			Paint progressPaint = getProgressPaint(roundWidth, progressLen,
					progressLen);
			// drawRoundCap leaves the paint in FILL, so STROKE is set again before each arc is
			// drawn.
			progressPaint.setStyle(Paint.Style.STROKE);
			Path path = new Path();
			path.addArc(oval1, arcStartAngle, arcSweepAngle);
			canvas.drawPath(path, progressPaint);

			// draw round caps
			drawRoundCap(canvas, progressPaint, arcStartAngle + arcSweepAngle,
					progressLen);
		}
		

		if (secondaryProgress > 0) {
			/*绘制进度圆弧*/
			Paint backgroundPaint = getBackgroundPaint(roundWidth, progressLen,
					progressLen);
			backgroundPaint.setStyle(Paint.Style.STROKE);
			Path path2 = new Path();
			// secondaryProgress 0.5 sweeps 160 of the 320 degrees, and the end cap sits at 290 +
			// 160 = 450 degrees, which cosine and sine treat as 90.
			path2.addArc(oval1, arcStartAngle, arcSweepAngle * secondaryProgress);
			canvas.drawPath(path2, backgroundPaint);

			// draw round caps
			drawRoundCap(canvas, backgroundPaint, arcStartAngle, progressLen);

			drawRoundCap(
					canvas,
					backgroundPaint,
					(int) (arcStartAngle + (arcSweepAngle * secondaryProgress)),
					progressLen);
		}

	}
	
	private Paint getProgressPaint(float strokeWidth, int width, int height) {
		// Built once: the stroke width and gradient centre come from the first call, so later
		// changes to roundWidth or the view size do not reach this paint.
		if (progressPaint == null) {
			progressPaint = new Paint();
			progressPaint.setAntiAlias(true);
			progressPaint.setStrokeWidth(strokeWidth);
			progressPaint.setStyle(Paint.Style.STROKE);
			int[] colors = new int[] { 0x0FDFDFDF, 0xFFDFDFDF };

			SweepGradient shader = new SweepGradient(width / 2, height / 2,
					colors, null);
			Matrix gradientMatrix = new Matrix();
			gradientMatrix.setRotate(90);
			shader.setLocalMatrix(gradientMatrix);

			progressPaint.setShader(shader);
		}
		return progressPaint;
	}
	
	/**
	 * 画圆帽
	 * 
	 * @param canvas
	 * @param paint
	 * @param rotateDegree
	 */
	private void drawRoundCap(Canvas canvas, Paint paint, int rotateDegree, int width) {

		double radians = toRadians(rotateDegree);

		// The cap is a filled circle of radius roundWidth / 2 on the stroke's centre line; with
		// width 200, roundWidth 10 and angle 0 it is centred at (195, 100). Positive sine moves
		// down, matching the canvas's clockwise angles.
		float x0 = (float) ((width / 2) + ((width / 2) - roundWidth / 2f )* Math.cos(radians) );
		float y0 = (float) ((width / 2) + ((width / 2) - roundWidth / 2f) * Math.sin(radians));

		Path path = new Path();
		path.addCircle(x0, y0, roundWidth / 2f, Path.Direction.CCW);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * 获取圆环的颜色
	 * 
	 * @return
	 */
	public int getCricleColor() {
		return circleColor;
	}

	/**
	 * 设置圆环的颜色
	 * 
	 * @param cricleColor
	 */
	public void setCricleColor(int cricleColor) {
		this.circleColor = cricleColor;
	}

	/**
	 * 获取圆环进度条的颜色
	 * 
	 * @return
	 */
	public int getCricleProgressColor() {
		return circleProgressColor;
	}

	/**
	 * 设置圆环进度条的颜色
	 * 
	 * @param cricleProgressColor
	 */
	public void setCricleProgressColor(int cricleProgressColor) {
		this.circleProgressColor = cricleProgressColor;
	}

	/**
	 * 获取总进度
	 * 
	 * @return
	 */
	public synchronized int getMax() {
		return max;
	}

	/**
	 * 设置总进度
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 获取进度
	 * 
	 * @return
	 */
	public synchronized float getProgress() {
		return progress;
	}

	/**
	 * 设置进度，此为线程安全控件，错由主线程刷新
	 * 
	 * @param progress
	 */
	public synchronized void setProgress(int progress) {
		// Values are clamped to 0..max before dividing by max, so with max 100 setProgress(50)
		// stores 0.5; with max 0 the division gives NaN, which the percent text shows as 0.
		if (progress < 0) {
			progress = 0;
		}

		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress * 1.0f / max;
			// Message 1 reaches handler2 300 ms later; this method does not itself invalidate the
			// view.
			handler2.sendEmptyMessageDelayed(1, 300);
			
		}
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public float getTextSize() {
		return textSize;
	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
}
