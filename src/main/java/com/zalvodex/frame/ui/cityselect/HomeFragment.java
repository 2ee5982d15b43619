/*
 * Home list screen that loads recommended items, shows the user's score header, and controls a
 * floating bubble while an upload is enabled. onCreateView builds the list and registers
 * observers. It then either replays the cached "Main_List" JSON through onMainListLoaded and
 * refreshes after 500 ms, or loads page 1 directly. Listener objects are built around this
 * fragment, and the page counter is shared with the next-page error listener, which steps it back.
 * The receiver is paired between onAttach and onDetach, and the request queue between onCreateView
 * and onDestroyView.
 */
package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.MainRecommendAdapter;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.MainRecommend;
import com.zalvodex.frame.event.SimpleObserver;
import com.zalvodex.frame.event.SimpleObserverHub;
import com.zalvodex.frame.event.TwoActionObserver;
import com.zalvodex.frame.event.TwoActionObserverHub;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.service.FloatService;
import com.zalvodex.frame.ui.activity.ForumDetailActivity;
import com.zalvodex.frame.ui.activity.HealthDetailActivity;
import com.zalvodex.frame.ui.activity.ShowJokeActivity;
import com.zalvodex.frame.ui.cell.BBFragmentHeader;
import com.zalvodex.frame.ui.dialog.GameInstallDialog;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class HomeFragment extends BaseLazyFragment implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, XListViewListener {

	RoundedNetImageView avatarImage;
	XListView listView;
	List items;
	MainRecommendAdapter adapter;
	BBFragmentHeader header;
	RelativeLayout analyzeLayout;
	RelativeLayout netErrorLayout;
	TextView loginTip;
	TextView titleView;
	private ImageView closeButton;
	ImageLoader imageLoader;
	private final String tag = "BBianFragment";
	private Handler handler = new Handler();
	Runnable refreshTask = new BBianRefreshTask(this);

	/**
	 * Shows loginTip only while the uploader is disabled. It reads loginTip, so it can only run
	 * after onCreateView has set that view.
	 */
	Runnable postTask = new Runnable() {
		@Override
		public void run() {
			if (AnalyzeUploader.getInstance().enabled) {
				loginTip.setVisibility(View.GONE);
			} else {
				loginTip.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Server limitId from the last main-list response. It is compared with the last item's id to
	 * decide whether further pages exist.
	 */
	long limitId = 0;
	/**
	 * Page number for the list endpoints. loadHomePage resets it to 1 and loadNextPage advances it
	 * first.
	 */
	int page = 1;
	private RequestQueue requestQueue;
	/**
	 * Set false in onStop and while hidden, and true in onResume. onScroll moves the bubble only
	 * while it is true.
	 */
	boolean visible = true;
	private SimpleObserver simpleObserver;
	private TwoActionObserver twoActionObserver;

	/**
	 * Receives the avatar or analyze view id on click. It may be null, in which case clicks are
	 * only logged.
	 */
	private OnIndexChangeListener listener;

	/**
	 * Requests the score and tip for the logged-in user; ScoreSuccessListener shows them in the
	 * header and failures are ignored.
	 */
	final void requestTip() {
		Logger.info("VOLLEY", "URL = " + "http://service.example/api/shit/" + LoginManager.getInstance().user.id + "/tip");
		// The URL is built from the logged-in user's id, so callers check isLoggedIn first, as
		// onRefresh and onCreateView do.
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://service.example/api/shit/"
				+ LoginManager.getInstance().user.id + "/tip", null, new ScoreSuccessListener(this),
				new ResponseHandler(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * Returns null when the list is null or empty.
	 */
	public String getTopActivityName(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Asking for one task returns only the front task, so index 0 holds the top activity.
		List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
		if (list != null && !list.isEmpty())
			return list.get(0).topActivity.getClassName();
		return null;
	}

	/**
	 * onDetach unregisters this receiver, and unregistering one never registered throws, so this
	 * call must stay paired with onAttach.
	 */
	public void registerBroadcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// Three app broadcasts plus connectivity changes; BBianBroadcastReceiver decides what each
		// one does.
		myIntentFilter.addAction("com.lorrovia.change");
		myIntentFilter.addAction("com.lorrovia.getres");
		myIntentFilter.addAction("com.lorrovia.default");
		myIntentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(receiver, myIntentFilter);
	}

	/**
	 * Field initialisers run at construction, so receiver already exists when onAttach registers
	 * it, even though it is declared below.
	 */
	private BroadcastReceiver receiver = new BBianBroadcastReceiver(this);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		registerBroadcastReceiver();
	}

	public HomeFragment() {

	}

	public void setOnIndexChangeListener(OnIndexChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list with first-page data. It ends both spinners and clears items before
	 * parsing, so a null response or a missing "object" leaves an empty list. Every response that
	 * has an "object" is saved as "Main_List" for the next onCreateView to replay.
	 */
	public void onMainListLoaded(JSONObject response) {

		listView.setRefreshTime(DateUtil.currentTimeString());
		listView.stopRefresh(new int[0]);
		listView.stopLoadMore();
		items.clear();
		adapter.notifyDataSetChanged();
		if (response != null) {
			Logger.info(tag, "response = " + response);
			JSONObject object = response.optJSONObject("object");
			if (object != null) {
				JSONArray arrayJson = object.optJSONArray("items");
				limitId = object.optLong("limitId");
				// The response is cached before its items are checked, so a response with an empty
				// items array is also replayed on the next start.
				PreferenceHelper.getInstance().saveBytes("Main_List", response.toString().getBytes(), false);
				if (arrayJson != null) {
					int length = arrayJson.length();
					// An empty items array leaves the adapter showing the list that was just
					// cleared.
					if (length >= 1) {
						long tempLimit = 0;
						for (int i = 0; i < length; i++) {
							JSONObject json = arrayJson.optJSONObject(i);
							MainRecommend main = new MainRecommend();
							main.fromJson(json);
							items.add(main);
							// Only the last item's id is kept, for the limitId comparison below.
							if (i == length - 1) {
								tempLimit = json.optLong("id");
							}
						}
						adapter.notifyDataSetChanged();
						// When the server's limitId equals the last item's id, e.g. both 120, the
						// list is treated as complete and pull-load is disabled. Any other pair
						// keeps it enabled.
						if (limitId == tempLimit) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					} else {
						ToastUtil.showToast("没有更多内容了");
					}
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		// The tip is refetched only for a logged-in user while no upload is enabled. The home page
		// and player count reload on every refresh.
		if (LoginManager.getInstance().isLoggedIn() && !AnalyzeUploader.getInstance().enabled) {
			requestTip();
		}
		loadHomePage();
		loadPlayers();
	}

	public void loadHomePage() {
		// Resetting to 1 means a following loadNextPage asks for page 2. The first page uses the
		// home endpoint, and later pages use the list endpoint, both with 10 items.
		page = 1;
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://service.example/api/home/" + page + "/10",
				null, new BBianSuccessListener(this), new BBianErrorListener(this));
		// Caching is turned off for each request here, so every load goes to the server.
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	public void loadNextPage() {
		// The page is incremented before the request; the error listener steps it back.
		page++;
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://service.example/api/home/list/" + page + "/10",
				null, new BBianListSuccessListener(this), new BBianListErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	@Override
	protected void loadData() {

	}

	public void scrollToContent() {
		// Position 2 is the same boundary onScroll and onStart use for the bubble. A count of 2 or
		// less leaves the list where it is.
		if (listView != null && listView.getCount() > 2) {
			Logger.info(tag, "COUNT  = " + listView.getCount());
			listView.setSelection(2);
		}
	}

	public void loadActivities() {
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://service.example/api/home/activity/", null,
				new UpdateSuccessListener(this), new BBianIgnoreErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	public void loadPlayers() {
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://service.example/api/hall/players", null,
				new ShitHallNumSuccessListener(this), new ShitHallIgnoreErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_zalvodex, container, false);
		items = new ArrayList();

		header = (BBFragmentHeader) inflater.inflate(R.layout.header_bbfragment, null);
		avatarImage = (RoundedNetImageView) view.findViewById(R.id.iv_avatar);
		analyzeLayout = (RelativeLayout) view.findViewById(R.id.rly_analyze);
		netErrorLayout = (RelativeLayout) view.findViewById(R.id.ry_net_error);
		listView = (XListView) view.findViewById(R.id.list);
		loginTip = (TextView) view.findViewById(R.id.tv_login_tip);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		closeButton = (ImageView) view.findViewById(R.id.iv_close);

		// The header is added before setAdapter, which ListView requires for header views on older
		// platform levels.
		listView.addHeaderView(header);
		header.showScore(AnalyzeUploader.getInstance().lastScore, AnalyzeUploader.getInstance().lastTip);
		adapter = new MainRecommendAdapter(getActivity(), items);
		View box = new View(getActivity());
		// A 42 dp spacer converted to pixels, e.g. 84 px at density 2.0, added as a non-selectable
		// footer.
		float height = 42 * getResources().getDisplayMetrics().density;
		box.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) height));
		listView.addFooterView(box, null, false);
		listView.setOnItemClickListener(this);

		XFooterView footerView = new XFooterView(getActivity());
		listView.setFooterView(footerView);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setAdapter(adapter);

		listView.setOnScrollListener(this);

		avatarImage.setOnClickListener(this);
		loginTip.setOnClickListener(this);
		analyzeLayout.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// twoActionObserver is created once and kept across view recreations, while simpleObserver
		// is replaced on each call. onDetach unregisters only the latest of each.
		if (twoActionObserver == null) {
			twoActionObserver = new BBianStateListener(this);
		}

		simpleObserver = new BBianLoadListener(this);
		SimpleObserverHub.register(simpleObserver);

		TwoActionObserverHub.register(twoActionObserver);

		// A new queue is made for each view and stopped in onDestroyView.
		requestQueue = Volley.newRequestQueue(getActivity());
		boolean isFirstAnalyze = PreferenceHelper.getInstance().getBoolean2("firstanalyze", false);
		if (LoginManager.getInstance().isLoggedIn()) {
			requestTip();
			if (isFirstAnalyze) {
				// The first-analyze guide is posted 200 ms later, and only for logged-in users.
				new Handler().postDelayed(new BBianGuideTask(this), 200);
			}
		}
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		String data = PreferenceHelper.getInstance().readString("Main_List", false);
		// With cached data the list shows at once and a network refresh follows 500 ms later. A
		// cache that fails to parse still gets that delayed refresh.
		if (!StringUtil.isBlank(data)) {
			try {
				onMainListLoaded(new JSONObject(data));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new Handler().postDelayed(new BBianDelayedRefreshTask(this), 500);
		} else {
			loadHomePage();
		}

		header.setOnShitListenerListener(new ShitShowAction(this));
		avatarImage.setDefaultImageResId(R.drawable.ic_default_avatar);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		requestQueue.stop();
	}

	@Override
	public void onDestroy() {
		// Tears down the floating feature: broadcasts stopshit, removes the bubble, and stops
		// FloatService.
		super.onDestroy();
		Logger.info(tag, "onDestroy--=-=");
		Intent stopShitIntent = new Intent("com.lorrovia.stopshit");
		getActivity().sendBroadcast(stopShitIntent);
		FloatWindowManager.removeBubble(AppBootstrap.application);
		Intent stopIntent = new Intent(getActivity(), FloatService.class);
		getActivity().stopService(stopIntent);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Undoes the registrations from onAttach and onCreateView.
		getActivity().unregisterReceiver(receiver);
		SimpleObserverHub.unregister(simpleObserver);
		TwoActionObserverHub.unregister(twoActionObserver);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
			Logger.info(tag, "onHiddenChanged");
		} else {
			Logger.info(tag, "onHiddenChanged1");
		}
		// Hiding the fragment during an upload shows the bubble. Showing it again only sets
		// visible, and the bubble stays until onScroll or onStart hides it.
		if (hidden && AnalyzeUploader.getInstance().enabled) {
			FloatWindowManager.showBubbleOrCreate(AppBootstrap.application);
		}
		visible = !hidden;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		// Items come from the parent's adapter, which covers header and footer rows. Those rows
		// were added with null data, so the null check skips them.
		final MainRecommend main = (MainRecommend) parent.getAdapter().getItem(position);
		if (main != null && main.itemId != null) {
			final Intent intent = new Intent();
			// type selects the screen: 1 forum and 2 health open by itemId, 3 opens a joke by
			// gameUrl, and 4 opens a game. Any other type does nothing.
			switch (main.type) {
			case 1:
				intent.setClass(getActivity(), ForumDetailActivity.class);
				intent.putExtra("id", main.itemId);
				getActivity().startActivity(intent);
				break;
			case 2:
				intent.setClass(getActivity(), HealthDetailActivity.class);
				intent.putExtra("id", main.itemId);
				getActivity().startActivity(intent);
				break;
			case 3:
				intent.setClass(getActivity(), ShowJokeActivity.class);
				intent.putExtra("jokeurl", main.gameUrl);
				getActivity().startActivity(intent);
				break;
			case 4:
				// Type 4 needs the content shell app. Without it, a dialog offers to install
				// it or to play the game in PlayGameActivity.
				if (AppUtils.isAppInstalled(getActivity(), "org.chromium.content_shell_apk")) {
					intent.setAction("org.chromium.content_shell_apk.ContentShellActivity");
					intent.putExtra("start_url", main.gameUrl);
					getActivity().startActivity(intent);
				} else {

					GameInstallDialog dialog = new GameInstallDialog(getActivity());
					dialog.setInstallListener(new PlayGameAction(this, intent, main));
					dialog.show();
				}
				break;
			}
		}
	}

	@Override
	public void onResume() {
		Logger.info(tag, "onResume");
		super.onResume();
		visible = true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only the first visible index matters. For example, index 2 shows the bubble and changes
		// the title when an upload is enabled, while index 1 or 0 hides the bubble even when no
		// upload is enabled.
		if (visible) {
			if (firstVisibleItem > 1) {
				if (AnalyzeUploader.getInstance().enabled) {
					FloatWindowManager.showBubbleOrCreate(AppBootstrap.application);
					titleView.setText("正在蹲坑中...");
				}
			} else {
				Logger.info(tag, "onScroll");
				FloatWindowManager.hideBubble(getActivity());
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The avatar and the login tip both forward the avatar id, so the listener sees one id for
		// both.
		case R.id.iv_avatar:
		case R.id.tv_login_tip:
			Logger.logEvent(AnalyticsEvent.MainAvatar);
			Logger.info("JAVA", "-----------  iv_avatar-1");
			if (listener != null) {
				listener.onIndexChanged(R.id.iv_avatar);
			} else {
				Logger.info("JAVA", "null");
			}
			break;
		case R.id.rly_analyze:
			Logger.info("JAVA", "-----------  rly_analyze-1");
			Logger.logEvent(AnalyticsEvent.analyze);
			if (listener != null) {
				listener.onIndexChanged(R.id.rly_analyze);
			} else {
				Logger.info("JAVA", "null");
			}
			break;
		// netErrorLayout also has this listener, but its own id has no case, so tapping the banner
		// does nothing here.
		case R.id.iv_close:
			netErrorLayout.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The bubble is hidden only when an upload is enabled, the top of the list is in view, and
		// this fragment is the user-visible page. The avatar URL is loaded from the user only when
		// logged in.
		if (AnalyzeUploader.getInstance().enabled && listView.getFirstVisiblePosition() < 2 && getUserVisibleHint()) {
			FloatWindowManager.hideBubble(AppBootstrap.application);
		}
		if (LoginManager.getInstance().isLoggedIn()) {
			loginTip.setVisibility(View.GONE);
			avatarImage.setImageUrl(LoginManager.getInstance().user.avatar, imageLoader);
		} else {
			loginTip.setVisibility(View.VISIBLE);
			avatarImage.setImageUrl("AAAAA", imageLoader);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		Logger.info(tag, "onStop" + getTopActivityName(getActivity()));
		// Marked not visible first, so scroll callbacks after stopping no longer move the bubble.
		visible = false;
		// On stop while uploading, shows the bubble unless the top activity is ShitShowActivity. An
		// unknown top activity reads as "null".
		if (!FloatWindowManager.isBubbleShowing() && AnalyzeUploader.getInstance().enabled
				&& !String.valueOf(getTopActivityName(getActivity())).contains("ShitShowActivity")) {
			Logger.info(tag, "onStop  show");
			FloatWindowManager.showBubbleOrCreate(AppBootstrap.application);
		}
	}
}
