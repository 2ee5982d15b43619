/*
 * Turns touch input into item changes: onTouchEvent feeds a GestureDetector whose
 * WheelGestureListener reads this view's package-level fields, and an ACTION_UP the detector does
 * not consume calls justify. doScroll adds pixels to scrollingOffset, turns each whole item height
 * into a setCurrentItem step and keeps the remainder, which onDraw adds to every row's y. justify
 * starts the Scroller over the distance to the nearest item and posts message 1 to scrollHandler.
 * setNextMessage keeps at most one of messages 0 and 1 pending.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: shows the adapter's visible count of items around the current one, is
 * dragged or flung, and settles on an item. Cyclic wheels wrap around.
 */
public class WheelView extends View {

	/**
	 * Length in milliseconds of the settling scroll that justify starts.
	 */
	private static final int SCROLLING_DURATION = 400;
	/**
	 * Offsets of this many pixels or fewer count as settled in justify, which also overshoots a
	 * neighbor's height by this amount.
	 */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	WheelAdapter adapter;
	int currentItem;
	boolean cyclic;
	/**
	 * Pixel shift of every row from its resting place; positive values draw the rows lower.
	 * doScroll keeps it under one item height except at the ends of a non-cyclic wheel.
	 */
	int scrollingOffset;
	boolean scrollingPerformed;
	/**
	 * Reset to 0 each time justify starts the scroller from 0.
	 */
	int lastScrollY;
	Scroller scroller;
	Handler scrollHandler = new WheelScrollHandler(this);

	private final GestureDetector gestureDetector;
	private final List<WheelScrollListener> changingListeners = new ArrayList<WheelScrollListener>();
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint();
	private final int itemHeight;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		// 40 and 18 are density-independent sizes: at density 2 an item is 80 px high and the text
		// 36 px.
		itemHeight = (int) (40 * density);
		itemPaint.setTextSize(18 * density);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(0xFFCCCCCC);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// A new adapter starts unscrolled, and the layout is redone because onMeasure sizes the
		// view from the adapter's visible count.
		scrollingOffset = 0;
		requestLayout();
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setInterpolator(Interpolator interpolator) {
		// The old scroller is stopped before it is replaced, so a settle that is still running
		// ends here.
		scroller.forceFinished(true);
		scroller = new Scroller(getContext(), interpolator);
	}

	/**
	 * Adds a listener told of every change of the current item.
	 */
	public void a(WheelScrollListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// Wraps any index into range, negatives included: with 10 items, -3 gives 7 and 12
			// gives 2.
			index = (index % count + count) % count;
		}
		// Listeners hear only real changes, and they get the previous item before the view
		// redraws.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (WheelScrollListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	int getItemHeight() {
		return itemHeight;
	}

	void clearMessages() {
		scrollHandler.removeMessages(0);
		scrollHandler.removeMessages(1);
	}

	/**
	 * 0 justifies once the scroller stops, 1 finishes the scrolling.
	 */
	void setNextMessage(int message) {
		clearMessages();
		scrollHandler.sendEmptyMessage(message);
	}

	void startScrolling() {
		scrollingPerformed = true;
	}

	void finishScrolling() {
		scrollingPerformed = false;
		invalidate();
	}

	/**
	 * Moves the wheel by delta pixels, turning whole item heights into a new current item.
	 */
	void doScroll(int delta) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		scrollingOffset += delta;
		// Division truncates toward zero. With 80 px items, an offset of 170 gives 2 steps back
		// and leaves 10 px; positive offsets move toward earlier items.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (cyclic) {
			pos = (pos % count + count) % count;
		} else if (pos < 0) {
			steps = currentItem;
			pos = 0;
		} else if (pos >= count) {
			steps = currentItem - count + 1;
			pos = count - 1;
		}
		// The offset is read before setCurrentItem, which runs listener callbacks, and the
		// remainder is computed from this saved value.
		int offset = scrollingOffset;
		setCurrentItem(pos);
		scrollingOffset = offset - steps * itemHeight;
		// Positive offsets past the view height are folded back: with a 400 px view, 900 becomes
		// 500.
		if (scrollingOffset > getHeight()) {
			scrollingOffset = scrollingOffset % getHeight() + getHeight();
		}
		invalidate();
	}

	/**
	 * Scrolls the rest of the way to the nearest item.
	 */
	void justify() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = scrollingOffset;
		// A positive offset brings an earlier item toward the center, which is possible only above
		// item 0; otherwise a later item must exist.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// Past half an item, the target becomes the neighbor: with 80 px items, -50 turns into -50
		// + 81 = 31.
		if ((cyclic || canMove) && Math.abs(offset) > itemHeight / 2) {
			offset += offset < 0 ? itemHeight + MIN_DELTA_FOR_SCROLLING : -(itemHeight + MIN_DELTA_FOR_SCROLLING);
		}
		// A distance of a pixel or less ends the scroll at once without animating; otherwise the
		// scroller runs from 0 to the offset.
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(1);
		} else {
			finishScrolling();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An EXACTLY height wins. Otherwise the view is as tall as the visible rows, so 5 rows of
		// 80 px give 400 px, and 5 rows are assumed when there is no adapter.
		int visible = adapter == null ? 5 : adapter.getVisibleCount();
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec) : visible * itemHeight;
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		// The two lines are one item height apart and frame the center row; they are drawn even
		// when there are no items.
		canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
		canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// One extra row is drawn on each side so rows sliding in during a scroll appear: 5 visible
		// gives half 3 and rows -3 to 3.
		int half = adapter.getVisibleCount() / 2 + 1;
		Paint.FontMetrics fm = itemPaint.getFontMetrics();
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (cyclic) {
				index = (index % count + count) % count;
			}
			String text = adapter.getItem(index);
			// For a non-cyclic wheel, indexes past either end reach getItem unwrapped, and rows it
			// returns null for are skipped.
			if (text == null) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollingOffset;
			itemPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
			// Shifting the baseline by half of ascent plus descent centers the glyphs on y.
			canvas.drawText(text, getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, itemPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// An ACTION_UP the detector does not consume settles the wheel. Every event is reported as
		// handled, so the rest of the gesture keeps coming here.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}
}
