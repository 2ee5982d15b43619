/*
 * Shows a pull-to-refresh list of jokes fetched from the backend ten at a time. onCreate builds
 * the list with a header, a 7 dp spacer and a load-more footer, makes a Volley queue, shows a
 * loading state and posts a ReloadRunnable so the first load starts after onCreate returns.
 * Pulling down calls fetchFirstPage, which resets page to 1, and reaching the end calls
 * fetchNextPage, which advances page first. Each request hands its reply to listener objects built
 * with this activity, and onDestroy stops the queue.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.JokeListAdapter;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.cell.JokeActivityHeader;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.widget.DataStatusView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 节操段子列表: 10 jokes a page; a row opens the joke page (JokeItemCell starts ShowJokeActivity).
 */
public class JokeActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

	private final String TAG = "JokeActivity";

	/** List of jokes: {code, object:{limitId, jokes:[Joke]}} for every page */
	private static final String JOKE_LIST_URL = Const.baseUrl + "/joke/list/";

	private ImageView backView;

	XListView listView;
	List<Joke> items;
	JokeListAdapter adapter;
	DataStatusView loadStateView;
	long limitId = 0;

	/**
	 * Page last asked for; it forms the path segment before "/10", so page 3 requests
	 * JOKE_LIST_URL + "3/10".
	 */
	int page = 1;
	private RequestQueue requestQueue;

	public void fetchFirstPage() {
		page = 1;
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, JOKE_LIST_URL + page + "/10", null,
				new RefreshSuccessListener(this), new RefreshErrorListener(this));
		// Caching is off so a refresh always goes to the network rather than Volley's cache.
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	public void fetchNextPage() {
		// Incremented before the URL is built, so the first load-more after a refresh asks for
		// page 2.
		page++;
		Logger.info(TAG, "page = " + page);
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, JOKE_LIST_URL + page + "/10", null,
				new LoadMoreSuccessListener(this), new LoadMoreErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onRefresh() {
		fetchFirstPage();
	}

	@Override
	public void onLoadMore() {
		fetchNextPage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stopping the queue halts its dispatcher threads so this screen's requests stop being
		// processed once it is destroyed.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_joke);
		backView = (ImageView) findViewById(R.id.iv_back);
		listView = (XListView) findViewById(R.id.list);

		items = new ArrayList<Joke>();
		adapter = new JokeListAdapter(this, items);

		JokeActivityHeader header = (JokeActivityHeader) LayoutInflater.from(this).inflate(R.layout.header_joke, null);
		listView.addHeaderView(header);
		View footer = new View(this);
		// Spacer height is 7 dp in pixels: at density 2.0 it is 14 px.
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (7 * getResources().getDisplayMetrics().density)));
		listView.addFooterView(footer, null, false);

		XFooterView footerView = new XFooterView(this);
		listView.setFooterView(footerView);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		// Auto load asks for the next page on reaching the end, which reaches onLoadMore through
		// the listener set above.
		listView.setAutoLoadEnable(true);
		listView.setAdapter(adapter);

		// The status view starts in its loading state, and taps on its error and empty states load
		// again.
		loadStateView = new DataStatusView(this, listView);
		loadStateView.showLoading();
		loadStateView.setErrorClickListener(new RetryButtonClickListener(this));
		loadStateView.setNullClickListener(new ReloadButtonClickListener(this));

		backView.setOnClickListener(this);

		requestQueue = Volley.newRequestQueue(this);
		// Posting defers the first load to a later pass of the main thread, after the queue exists
		// and onCreate has finished.
		new Handler().post(new ReloadRunnable(this));
	}
}
