/*
 * Shows a pull-to-refresh list of Splite entries, with a header of "hot" entries and a count,
 * loaded page by page over HTTP through a Volley queue, and lets the user post a new entry.
 * onCreate builds the list, header, spacer footer and status view, creates the queue, requests
 * page 1 and registers an observer that onDestroy unregisters. onStart renders the cached page-1
 * JSON at once if there is any, otherwise it requests page 1. Page 1 and later pages use different
 * URL paths and listener classes. Those share the page counter, and each request is keyed by the
 * logged-in user id or the device serial.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.SplitAdapter;
import com.zalvodex.frame.app.AppConstants;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.event.LongIntIntObserver;
import com.zalvodex.frame.event.LongIntIntObserverHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.cell.SplitActivityHeader;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.ui.dialog.ShareDialog;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.widget.DataStatusView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplitDetailActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

	private final String TAG = "SplitDetailActivity";

	private RelativeLayout mainView;

	private RelativeLayout titleView;

	private RelativeLayout contentView;

	private ImageView backButton;

	private ImageView shareButton;

	private Button sendButton;

	private EditText commentInput;

	private RelativeLayout bottomLayout;

	DataStatusView loadStateView;

	private LongIntIntObserver userListener;

	XListView listView;

	private RequestQueue requestQueue;

	SplitAdapter adapter;

	/**
	 * Passed to the adapter in onCreate; handleListResponse clears and refills it in place, then
	 * calls notifyDataSetChanged.
	 */
	List<Splite> tucaoList;

	/**
	 * Holds the hot entries; they go to the header through addItems, not to the adapter.
	 */
	List<Splite> hotList;

	/**
	 * 1-based page number of the last request: loadFirstPage sets it to 1 and loadNextPage
	 * increments it before building its URL.
	 */
	int page = 1;

	private String url = "";

	LoadingDialog loadingDialog;

	SplitActivityHeader header;

	/**
	 * Does nothing when no view has focus, because the window token is taken from the focused
	 * view.
	 */
	final void hideSoftKeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	/**
	 * Must run after setContentView, because findViewById searches the inflated activity_split
	 * layout.
	 */
	public void initViews() {

		mainView = (RelativeLayout) this.findViewById(R.id.ll_mainview);
		titleView = (RelativeLayout) this.findViewById(R.id.rl_title);
		backButton = (ImageView) this.findViewById(R.id.iv_back);
		contentView = (RelativeLayout) this.findViewById(R.id.ry_content);
		listView = (XListView) this.findViewById(R.id.list);
		bottomLayout = (RelativeLayout) this
				.findViewById(R.id.ry_forum_bottom);
		commentInput = (EditText) this.findViewById(R.id.et_send_message);
		shareButton = (ImageView) this.findViewById(R.id.iv_share);
		sendButton = (Button) findViewById(R.id.btn_send_forum);
	}

	/**
	 * Renders a page-1 response, whether live or read from the cache in onStart. Indicators, both
	 * lists and the header are cleared first, so a null or non-200 response leaves an empty list
	 * under the failure view. On success, object.count goes to the header, object.hot fills the
	 * header and object.tuCao fills the list.
	 */
	public void handleListResponse(JSONObject response) throws JSONException {
		listView.setRefreshTime(DateUtil.currentTimeString());
		listView.stopRefresh(new int[0]);
		listView.stopLoadMore();
		hotList.clear();
		tucaoList.clear();
		header.clearItems();
		adapter.notifyDataSetChanged();
		if (response == null) {
			loadStateView.showFailure(-1);
		} else if (response != null && response.optInt("code") == 200) {
			loadStateView.showContent();
			Logger.info(TAG, "------response = " + response);
			// cache the latest list so it can be shown at the next start
			PreferenceHelper.getInstance().saveBytes("Split_List",
					response.toString().getBytes(), false);
			JSONObject data = response.optJSONObject("object");

			int count = data.optInt("count");

			JSONArray jsonArray = data.optJSONArray("hot");
			if (jsonArray != null) {
				Logger.info(TAG, jsonArray.toString());
				// The hot container stays hidden when the array is empty or missing.
				if (jsonArray.length() > 0) {
					header.showHotContainer();
				} else {
					header.hideHotContainer();
				}
				for (int i = 0; i < jsonArray.length(); i++) {
					Splite object = new Splite();
					object.fromJson(jsonArray.optJSONObject(i));
					hotList.add(object);
				}
			} else {
				header.hideHotContainer();
			}

			// Reuses jsonArray, so the page-size check below tests the tuCao array, not hot.
			jsonArray = data.optJSONArray("tuCao");
			if (jsonArray != null) {
				Logger.info(TAG, jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					Splite object = new Splite();
					object.fromJson(jsonArray.optJSONObject(i));
					tucaoList.add(object);
				}
			}
			header.addItems(hotList);
			header.setData(count);
			adapter.notifyDataSetChanged();

			// The URLs request 10 per page, so a shorter page is taken as the last one: 10 entries
			// keep load-more on, while 7 entries or a missing array turn it off.
			if (jsonArray == null || jsonArray.length() < 10) {
				listView.setPullLoadEnable(false);
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			loadStateView.showFailure(-1);
		}

	}

	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	/**
	 * Replies go to SplitDetailResponseListener. The path segment is the user id when logged in,
	 * otherwise AppConstants.deviceSn, and "/10" is the page size.
	 */
	public void loadFirstPage() {
		page = 1;

		if (LoginManager.getInstance().isLoggedIn()) {
			url = "http://" + "demo.example" + "/app/act/tucao/list/"
					+ LoginManager.getInstance().user.id + "/" + page
					+ "/10";
		} else {
			url = "http://" + "demo.example" + "/app/act/tucao/list/"
					+ AppConstants.deviceSn + "/" + page
					+ "/10";
		}

		Logger.info(TAG, "getHomeUrl = " + url);

		TokenJsonRequest jsonRequest = new TokenJsonRequest(
				Request.Method.GET, url, null,
				new SplitDetailResponseListener(this),
				new SplitDetailErrorListener(this));

		// Stops Volley from answering from its own response cache, so each refresh reaches the
		// server.
		jsonRequest.setShouldCache(false);

		requestQueue.add(jsonRequest);
	}

	/**
	 * Sends uid or sn, content and info as the JSON body. A JSONException is only printed, and the
	 * request still goes out with whichever fields were set. The dialog is created on the first
	 * call and reused afterwards. Replies go to VoteResponseListener.
	 */
	public void postComment() {
		String content = commentInput.getText().toString();
		JSONObject object = new JSONObject();
		try {
			if (LoginManager.getInstance().isLoggedIn()) {
				object.put("uid", LoginManager.getInstance().user.id);
			} else {
				object.put("sn", AppConstants.deviceSn);
			}
			object.put("content", content);
			object.put("info", AppConstants.deviceInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info(TAG, "json = " + object.toString());
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessageText("吐槽中...");
		loadingDialog.show();

		TokenJsonRequest jsonRequest = new TokenJsonRequest(
				Request.Method.POST, "http://" + "demo.example"
						+ "/app/act/tucao/post", object,
				new VoteResponseListener(this), new VoteErrorListener(this));
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}

	/**
	 * The first call after a refresh requests page 2 from the "data" path. Its replies go to
	 * SplitListResponseListener, not the page-1 listener.
	 */
	public void loadNextPage() {
		++page;
		String preLoadForumUrl;
		if (LoginManager.getInstance().isLoggedIn()) {
			preLoadForumUrl = "http://" + "demo.example" + "/app/act/tucao/data/"
					+ LoginManager.getInstance().user.id + "/" + page
					+ "/10";
		} else {
			preLoadForumUrl = "http://" + "demo.example" + "/app/act/tucao/data/"
					+ AppConstants.deviceSn + "/" + page
					+ "/10";
		}
		TokenJsonRequest jsonRequest = new TokenJsonRequest(
				Request.Method.GET, preLoadForumUrl, null,
				new SplitListResponseListener(this),
				new SplitErrorListener(this));
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.btn_send_forum:
			// postComment reads the input text, so it must run before the field is cleared.
			postComment();
			commentInput.setText("");
			commentInput.setHint("说出你的头条建议：");
			break;
		case R.id.iv_share:
			ShareDialog dialog = new ShareDialog(this);
			dialog.show();
			break;

		default:
			break;
		}
	}

	/**
	 * Order matters here: the lists come before the adapter that wraps them, initViews comes
	 * before listView is used, and the queue is created before loadFirstPage adds to it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_split);
		tucaoList = new ArrayList<Splite>();
		hotList = new ArrayList<Splite>();
		adapter = new SplitAdapter(this, tucaoList);
		initViews();
		header = (SplitActivityHeader) LayoutInflater.from(this).inflate(
				R.layout.header_split, null);
		// The header is added before setAdapter, which older ListView versions require.
		listView.addHeaderView(header);
		View footer = new View(this);
		// Spacer height is 52 dp converted to pixels, for example 104 px at density 2.0. Passing
		// false to addFooterView makes it unselectable.
		footer.setLayoutParams(new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (52.0F * getResources().getDisplayMetrics().density)));
		listView.addFooterView(footer, null, false);
		listView.setOnItemClickListener(this);

		XFooterView footerView = new XFooterView(this);
		listView.setFooterView(footerView);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The status view is built over contentView, which holds the list.
		loadStateView = new DataStatusView(this, contentView);
		userListener = new SplitRecommendListener(this);
		loadStateView.setErrorClickListener(new RetryClickListener(this));
		loadStateView.setNullClickListener(new RefreshClickListener2(this));
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		requestQueue = Volley.newRequestQueue(this);
		loadFirstPage();
		LongIntIntObserverHub.register(userListener);

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate, so the hub no longer holds this activity.
		LongIntIntObserverHub.unregister(userListener);
		// Stopping the queue halts its dispatch threads.
		requestQueue.stop();
		super.onDestroy();
	}

	/**
	 * The cached page is shown at once, and ReloadRunnable2 then runs 500 ms later on this
	 * thread's Handler. A parse error is only printed, and the runnable is still posted. With no
	 * cache, page 1 is requested. On a first launch that happens here as well as in onCreate.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		String test = PreferenceHelper.getInstance().readString("Split_List",
				false);
		if (!StringUtil.isBlank(test)) {
			try {
				handleListResponse(new JSONObject(test));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final Handler handler = new Handler();
			Runnable runnable = new ReloadRunnable2(this);
			handler.postDelayed(runnable, 500);
		} else {
			loadFirstPage();
		}
	}

}
