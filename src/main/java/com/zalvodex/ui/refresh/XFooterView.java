/*
 * Inflates the footer layout into itself and gives XListView setters for state, margin and
 * visibility. setState swaps between the hint and the spinner: loading shows only the spinner,
 * while ready and normal show the hint with their own text. XListView grows the inner content's
 * bottom margin while the user drags up, then animates it back to zero.
 */
package com.zalvodex.ui.refresh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrovia.R;

/**
 * Load-more footer of XListView: a hint, a spinner while loading, and a bottom margin that grows
 * while the list is pulled up.
 */
public class XFooterView extends LinearLayout {

	public static final int STATE_NORMAL = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_LOADING = 2;

	private View content;
	private View progressBar;
	private TextView hintView;

	public XFooterView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this);
		content = findViewById(R.id.xlistview_footer_content);
		progressBar = findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// Any state other than READY, LOADING included, sets the normal hint text. During loading
		// that text is hidden anyway.
		progressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		hintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		hintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	public int getBottomMargin() {
		return ((LayoutParams) content.getLayoutParams()).bottomMargin;
	}

	public void setBottomMargin(int height) {
		LayoutParams lp = (LayoutParams) content.getLayoutParams();
		// Negative values clamp to 0, so a drag back past the start leaves no negative margin.
		lp.bottomMargin = Math.max(height, 0);
		content.setLayoutParams(lp);
	}

	public void show() {
		content.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// Only the inner content collapses; this view stays in the list as a footer.
		content.setVisibility(View.GONE);
	}
}
