/*
 * A ListView with a pull-down header and an optional load-more footer. Both are driven from raw
 * touch deltas, and onRefresh and onLoadMore go to an XListViewListener. A drag at the top grows
 * the header height and a drag at the bottom grows the footer margin, both damped by OFFSET_RADIO.
 * On release, passing the threshold starts the refresh or load, and one shared Scroller animates
 * the height or margin back; scrollBackHeader picks which. The list is its own scroll listener so
 * it can track totalItemCount, and it forwards scroll callbacks to any outside listener. Callers
 * close each cycle with stopRefresh or stopLoadMore.
 */
package com.zalvodex.ui.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.lorrovia.R;

/**
 * ListView with pull-down refresh and load-more. Its own pull header is header view 0, so with
 * one more header added by the app the first data row is at position 2.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	private static final int SCROLL_DURATION = 400;
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Damping for drags: a 90 px finger move changes the header height or footer margin by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	/**
	 * -1 means there is no reference point, and the next event records its y.
	 */
	private float lastY = -1;
	private final Scroller scroller;
	/**
	 * Tells computeScroll what the running scroller animates: true for the header height, false
	 * for the footer margin.
	 */
	private boolean scrollBackHeader;
	private OnScrollListener scrollListener;
	private XListViewListener listener;

	private final LinearLayout header;
	private final View headerContent;
	private final View headerProgress;
	private final TextView headerHint;
	private final TextView headerTime;
	/**
	 * 60 dp in px, so 120 px at density 2. It is the pull threshold and the height held while
	 * refreshing.
	 */
	private final int headerHeight;

	private XFooterView footer;
	private boolean enablePullRefresh = true;
	private boolean pullRefreshing;
	private boolean enablePullLoad;
	private boolean enableAutoLoad;
	private boolean pullLoading;
	/**
	 * Set from onScroll and counted with header and footer views. Compared with the last visible
	 * position to detect the bottom of the list.
	 */
	private int totalItemCount;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new DecelerateInterpolator());
		// Registers this view through super, because the override below only stores an outside
		// listener and never replaces this one.
		super.setOnScrollListener(this);
		header = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
		headerContent = header.findViewById(R.id.xlistview_header_content);
		headerProgress = header.findViewById(R.id.xlistview_header_progressbar);
		headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		// Held in a plain layout: a ListView measures a header view of height 0 at its full height.
		LinearLayout holder = new LinearLayout(context);
		holder.addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// The holder starts at height 0 and is not selectable; setHeaderHeight later resizes the
		// inner header.
		addHeaderView(holder, null, false);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		scrollListener = l;
	}

	public void setFooterView(XFooterView footerView) {
		footer = footerView;
		addFooterView(footer, null, false);
		// Reapplies the stored flag now that a footer exists, since setPullLoadEnable returns
		// early while footer is null.
		setPullLoadEnable(enablePullLoad);
	}

	public void setPullRefreshEnable(boolean enable) {
		enablePullRefresh = enable;
		// Only hides the content. Pulling is blocked separately by the enablePullRefresh check in
		// onTouchEvent.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		enablePullLoad = enable;
		if (footer == null) {
			return;
		}
		if (enable) {
			pullLoading = false;
			footer.show();
			footer.setState(XFooterView.STATE_NORMAL);
			footer.setOnClickListener(this);
		} else {
			// Zeroes the margin first, so a footer that was part-way pulled leaves no gap once
			// hidden.
			footer.setBottomMargin(0);
			footer.hide();
			footer.setOnClickListener(null);
		}
	}

	public void setAutoLoadEnable(boolean enable) {
		enableAutoLoad = enable;
	}

	public void setRefreshTime(String time) {
		headerTime.setText(time);
	}

	/**
	 * Ends the refresh; a delay in ms, if given, postpones it.
	 */
	public void stopRefresh(int... delay) {
		// stopRefresh(500) posts an XListStopTask that calls stopRefresh() with no delay after 500
		// ms. A delay of 0 or less acts at once, and nothing happens if no refresh is running.
		if (delay.length > 0 && delay[0] > 0) {
			postDelayed(new XListStopTask(this, false), delay[0]);
		} else if (pullRefreshing) {
			pullRefreshing = false;
			// The header reuses XFooterView's state constants.
			setHeaderState(XFooterView.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	/**
	 * Ends the load-more; a delay in ms, if given, postpones it.
	 */
	public void stopLoadMore(int... delay) {
		if (delay.length > 0 && delay[0] > 0) {
			postDelayed(new XListStopTask(this, true), delay[0]);
		} else if (pullLoading) {
			pullLoading = false;
			// pullLoading is only set by startLoadMore after its footer check, so footer is
			// non-null here.
			footer.setState(XFooterView.STATE_NORMAL);
		}
	}

	@Override
	public void onClick(View v) {
		startLoadMore();
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = header.getLayoutParams();
		lp.height = Math.max(height, 0);
		header.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		headerProgress.setVisibility(state == XFooterView.STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		if (state == XFooterView.STATE_READY) {
			headerHint.setText(R.string.xlistview_header_hint_ready);
		} else if (state == XFooterView.STATE_LOADING) {
			headerHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			headerHint.setText(R.string.xlistview_header_hint_normal);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the damped delta to the current height. setSelection(0) then keeps the growing
		// header on screen.
		int height = header.getLayoutParams().height + (int) delta;
		setHeaderHeight(height);
		if (!pullRefreshing) {
			// Crossing headerHeight flips the hint between ready and normal, while an ongoing
			// refresh keeps its loading hint.
			setHeaderState(height > headerHeight ? XFooterView.STATE_READY : XFooterView.STATE_NORMAL);
		}
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getLayoutParams().height;
		// Nothing to animate when collapsed, or when refreshing with the header at or below
		// headerHeight. For example, with headerHeight 120, a refreshing 200 px header animates to
		// 120, and an idle one animates to 0.
		if (height == 0 || (pullRefreshing && height <= headerHeight)) {
			return;
		}
		int finalHeight = pullRefreshing ? headerHeight : 0;
		scrollBackHeader = true;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footer.getBottomMargin() + (int) delta;
		if (!pullLoading) {
			// A margin above 50 px is the load-more threshold, and the ready hint marks it. A
			// running load keeps the loading state.
			footer.setState(height > PULL_LOAD_MORE_DELTA ? XFooterView.STATE_READY : XFooterView.STATE_NORMAL);
		}
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBackHeader = false;
			// The margin always animates to 0, even while a load is running.
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		pullRefreshing = true;
		setHeaderState(XFooterView.STATE_LOADING);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Click, release and auto-load all call here, and this guard keeps one load at a time.
		if (!enablePullLoad || pullLoading || footer == null) {
			return;
		}
		pullLoading = true;
		footer.setState(XFooterView.STATE_LOADING);
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gives the delta a base when ACTION_DOWN was not seen, for example after a child handled
		// it.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			// The header reacts only while position 0, its holder, is visible and the header is
			// already open or the finger moves down. An upward drag can therefore shrink an open
			// header. The footer branch mirrors this at the last position.
			if (enablePullRefresh && getFirstVisiblePosition() == 0
					&& (header.getLayoutParams().height > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (enablePullLoad && footer != null && getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				// Negated, so an upward finger move (negative deltaY) grows the margin.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		// Any other action, such as UP or CANCEL, ends the drag. startRefresh runs before
		// resetHeaderHeight, so the header settles at headerHeight instead of 0.
		default:
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (enablePullRefresh && !pullRefreshing && header.getLayoutParams().height > headerHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			} else if (footer != null && getLastVisiblePosition() == totalItemCount - 1) {
				if (footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passes the event on, so normal list scrolling continues alongside the pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the scroller's current value and posts another invalidate until the
		// animation ends.
		if (scroller.computeScrollOffset()) {
			if (scrollBackHeader) {
				setHeaderHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Auto-loads when scrolling stops with the last row visible. getCount includes the header
		// and footer views.
		if (scrollState == SCROLL_STATE_IDLE && enableAutoLoad && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Recorded before forwarding, so onTouchEvent sees the latest count.
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
