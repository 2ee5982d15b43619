/*
 * A vertical letter index: onDraw lays out A to Z and # in equal slots down the view, and touches
 * map the finger's y to a slot, highlight that letter, tell the listener and show the letter in an
 * optional TextView. Lifting the finger clears the highlight and background and hides that
 * TextView.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalvodex.frame.util.AppUtils;
import com.lorrovia.R;

public class SideBar extends View {

	// list of latters for side bar
	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };

	private int selectedIndex = -1;
	private LetterChangeListener listener;

	private Paint paint = new Paint();

	private TextView letterView;
	private Context context;

	public SideBar(Context context) {
		super(context);
		this.context = context;
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int oldSelectedIndex = selectedIndex;
		LetterChangeListener letterChangeListener = listener;
		// The slot is y over the height, scaled by the 27 letters; with height 540 a touch at y
		// 100 gives 5, the letter F. Indices outside 0..26, as from touches well past the ends,
		// are ignored below.
		int selectedIndex = (int) (y / getHeight() * letters.length);

		switch (action) {
		// Every action except ACTION_UP, down and move included, shows the pressed background; the
		// listener and TextView update only when the slot changes, so moving within one letter
		// fires once.
		default:
			setBackgroundResource(R.drawable.sidebar_background);

			if (oldSelectedIndex != selectedIndex && selectedIndex >= 0
					&& selectedIndex < letters.length) {

				if (letterChangeListener != null) {
					letterChangeListener.onTextSelected(letters[selectedIndex]);
				}

				if (letterView != null) {
					letterView.setText(letters[selectedIndex]);
					letterView.setVisibility(View.VISIBLE);
				}

				this.selectedIndex = selectedIndex;
				invalidate();
			}

			break;
		case MotionEvent.ACTION_UP:
			setBackgroundDrawable(new ColorDrawable(0x00000000));
			this.selectedIndex = -1;
			invalidate();

			if (letterView != null) {
				letterView.setVisibility(View.INVISIBLE);
			}

			break;
		}

		// Every event is consumed so the view keeps receiving the whole gesture.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int height = getHeight();
		int width = getWidth();
		// Integer slot height: with height 540 each letter gets 20 px, and letter i's baseline
		// sits at the bottom of its slot, 20 * (i + 1).
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {

			paint.setColor(Color.rgb(0xff, 0xcc, 0x00));
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(AppUtils.dipToPx(10,context));

			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}

			float posX = (width / 2) - (paint.measureText(letters[i]) / 2);
			float posY = singleHeight * i + singleHeight;

			canvas.drawText(letters[i], posX, posY, paint);
			// Reset so the selected letter's highlight color and fake bold do not carry over to
			// the next letter.
			paint.reset();
		}
	}

	public void setOnTouchingLetterChangedListener(
			LetterChangeListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}

	public void setTextView(TextView letterView) {
		this.letterView = letterView;
	}
}
