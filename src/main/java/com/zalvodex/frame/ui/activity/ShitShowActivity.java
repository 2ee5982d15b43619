/*
 * Shows a feed of hall posts page by page and, while the uploader's enabled flag is set, a timer
 * bar at the bottom. onCreate sets up the list, header and footers, then either replays the last
 * saved list response from preferences and schedules a refresh 500 ms later, or requests the first
 * page at once. loadFirstPage and loadNextPage build the same list URL from lastId, lastCreateTime
 * and the user id. handleListResponse parses a page and moves that cursor and limitId, which
 * decide whether loading more stays on. onStart and onStop hide or show the floating bubble while
 * tracking is enabled, and onDestroy unregisters the event observer and posts an exit request.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.ShitHallFeedAdapter;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.event.ActionPairHub;
import com.zalvodex.frame.event.MultiActionHub;
import com.zalvodex.frame.event.MultiActionObserver;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.cell.ShitShowActivityHeader;
import com.zalvodex.frame.ui.dialog.GameInstallDialog;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.ToastUtil;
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

/**
 * 抽屉闻屎
 */
public class ShitShowActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, XListViewListener {

	private final String TAG = ShitShowActivity.class.getSimpleName();

	private RelativeLayout mainView;
	private RelativeLayout titleBar;
	private TextView cancelView;
	ImageView publishView;
	XListView listView;
	RelativeLayout healthyBottom;
	private TextView stateView;
	TextView shitTimeView;
	private ImageView shitView;
	
	/**
	 * Start timestamp, copied from the uploader's pendingTime in onCreate only when tracking is
	 * enabled.
	 */
	long shitStartTime;
	
	private ShitShowActivityHeader header;

	ShitHallFeedAdapter adapter;

	private MultiActionObserver eventListener;
	
	/**
	 * 要显示的数据列表
	 */
	List feeds;

	Handler handler;
	
	private RequestQueue requestQueue;

	/**
	 * 组件：加载视图
	 */
	DataStatusView loadingView;

	/**
	 * Id sent by the server with each list page; when the last loaded feed has this id, load-more
	 * is switched off.
	 */
	long limitId = -1;
	/**
	 * Paging cursor taken from the last loaded feed; -1 in both fields means no cursor, which is
	 * what loadFirstPage resets them to.
	 */
	long lastId = -1;
	long lastCreateTime = -1;

	public void bindViews() {
		mainView = (RelativeLayout) findViewById(R.id.ll_mainview);
		titleBar = (RelativeLayout) findViewById(R.id.rl_title);
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		publishView = (ImageView) findViewById(R.id.iv_shit_publish);
		listView = (XListView) findViewById(R.id.list);
		healthyBottom = (RelativeLayout) findViewById(R.id.ry_healthy_bottom);
		stateView = (TextView) findViewById(R.id.tv_state);
		shitTimeView = (TextView) findViewById(R.id.tv_shit_time);
		shitView =(ImageView) findViewById(R.id.iv_shit);

	}

	/**
	 * Replaces the list contents rather than appending, because feeds is cleared on every call.
	 */
	public void handleListResponse(JSONObject resp) {
		
		// The list is emptied before the response is checked, so a null or failed response leaves
		// an empty list behind the failure view.
		feeds.clear();
		adapter.notifyDataSetChanged();
		
		listView.stopRefresh();
		listView.setPullRefreshEnable(true);
		
		listView.stopLoadMore(500);
		// A null response shows the failure view. A code other than 200 also shows the server's
		// "msg" as a toast.
		if(resp == null) {
			loadingView.showFailure(-1);
		}else {
			int code = resp.optInt("code");
			if(code != 200) {
				ToastUtil.showToast(resp.optString("msg"));
				loadingView.showFailure(-1);
			}else {
				//保存到存储
				PreferenceHelper.getInstance().saveBytes("ShitHall_List", resp.toString().getBytes(), false);
				
				// The raw response has just been stored under "ShitHall_List", so the next
				// onCreate can show it before the network answers.
				loadingView.showContent();
				
				Logger.info(TAG, "response = " + resp.toString());
				JSONObject mObj = resp.optJSONObject("object");
				limitId = mObj.optLong("limitId");
				JSONArray feedArray = mObj.optJSONArray("datas");
				if (feedArray != null) {
					Logger.info(TAG, feedArray.toString());
					ShitHallFeed feed = null;
					for (int i = 0; i < feedArray.length(); i++) {
						feed = new ShitHallFeed();
						feed.fromJson(feedArray.optJSONObject(i));
						feeds.add(feed);
					}
					adapter.notifyDataSetChanged();

					// An empty page turns pull-to-load off. Otherwise the last feed's id and
					// createTime become the cursor for loadNextPage.
					int size = feeds.size();
					if (size < 1) {
						listView.setPullLoadEnable(false);
						listView.setAutoLoadEnable(true);
					} else {
						int lastIndex = size - 1;
						lastId = ((ShitHallFeed) feeds.get(lastIndex)).id;
						lastCreateTime = ((ShitHallFeed) feeds.get(lastIndex)).createTime;

						// Reaching limitId ends paging: with limitId 40 and a last feed id of 40
						// load-more is disabled, while a last id of 55 keeps it on.
						if (limitId == ((ShitHallFeed) feeds.get(size - 1)).id) {
							listView.setPullLoadEnable(false);
							listView.setAutoLoadEnable(true);
						} else {
							listView.setPullLoadEnable(true);
						}
					}
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalvodex.ui.refresh.XListViewListener#onRefresh()
	 */
	@Override
	public void onRefresh() {
		loadFirstPage();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalvodex.ui.refresh.XListViewListener#onLoadMore()
	 */
	@Override
	public void onLoadMore() {
		loadNextPage();
	}

	/**
	 * 重新获取第一页数据
	 */
	public void loadFirstPage() {
		// The user id is the last path segment, or -1 when nobody is logged in.
		long sUserId = LoginManager.getInstance().isLoggedIn() ? LoginManager
				.getInstance().user.id : -1;
		StringBuilder param = new StringBuilder();
		// The cursor is reset before the URL is built, so a logged-out refresh ends in
		// "/-1/-1/-1".
		lastId = -1;
		lastCreateTime = -1;
		param.append("http://api.example/bian/hall/list/").append(lastId)
				.append("/").append(lastCreateTime).append("/").append(sUserId);
		TokenJsonRequest jsonRequest = new TokenJsonRequest(Method.GET,
				param.toString(), null, new ShitHallResponseForwarder(this),
				new FeedRefreshErrorListener(this));
		// Volley's cache is turned off, so every refresh goes to the network.
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}

	/**
	 * 获取下一页数据
	 */
	public void loadNextPage() {
		long sUserId = LoginManager.getInstance().isLoggedIn() ? LoginManager
				.getInstance().user.id : -1;

		StringBuilder param = new StringBuilder();
		// Uses the current cursor without resetting it. Only the listener pair differs from
		// loadFirstPage.
		param.append("http://api.example/bian/hall/list/").append(lastId)
				.append("/").append(lastCreateTime).append("/").append(sUserId);
		TokenJsonRequest jsonRequest = new TokenJsonRequest(Method.GET,
				param.toString(), null, new FeedLoadListener(this),
				new FeedLoadErrorListener(this));
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}
	
	/**
	 * 发送退出请求
	 */
	public void sendExitRequest() {
		// A POST with no body, queued on this activity's request queue.
		TokenJsonRequest jsonRequest = new TokenJsonRequest(Method.POST,
				"http://api.example/bian/hall/exit", null, new EmptyResponseListener(this),
				new EmptyErrorListener2(this));
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}
	
	@Override
	public void onBackPressed() {
		// The closing animation is set after finish; the cancel button uses the same pair.
		super.onBackPressed();
		finish();	
		overridePendingTransition(R.anim.activity_hold, R.anim.current_to_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();	
			overridePendingTransition(R.anim.activity_hold, R.anim.current_to_bottom);
			break;
		case R.id.iv_shit_publish:
			// Publishing needs a logged-in user; otherwise the login screen opens and the publish
			// screen is not started.
			if(!LoginManager.getInstance().isLoggedIn()) {
				startActivity(new Intent(this, LoginActivity.class));
				return;
			}
			startActivity(new Intent(this,PublishShitHallActivity.class));			

			break;
		case R.id.iv_shit://拉屎

			// This broadcast goes out before the elapsed time is checked, so it is sent on both
			// branches.
			this.sendBroadcast(new Intent("com.lorrovia.stopshit"));

			// Elapsed time is now minus pendingTime in milliseconds, cast to int. For example, 45
			// 000 ms elapsed falls under the one-minute limit.
			AnalyzeUploader.getInstance().pendingDuration = System
					.currentTimeMillis();
			int time = (int) (AnalyzeUploader.getInstance().pendingDuration - AnalyzeUploader
					.getInstance().pendingTime);

			// A short session leaves enabled unchanged. It hides the bubble, then either fires the
			// hub's second action when this app's package is on top, or starts MainActivity with
			// "shortshit" set to true.
			if (time < 60000) {
				Logger.logEvent(AnalyticsEvent.ShortShitTime);
				FloatWindowManager.hideBubble(this);
				if (AppUtils.getTopPackageName(this).equals("com.lorrovia")) {
					ActionPairHub.notifySecond();
				} else {
					Intent shitIntent = new Intent(this, MainActivity.class);
					shitIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					shitIntent.putExtra("shortshit", true);
					this.startActivity(shitIntent);
				}
				return;
			}

			// At one minute or more tracking is turned off: the bubble is removed, a change
			// broadcast is sent, "firstanalyze" is saved and committed, and the hub's first action
			// fires.
			AnalyzeUploader.getInstance().enabled = false;
			FloatWindowManager.removeBubble(this);
			this.sendBroadcast(new Intent("com.lorrovia.change"));
			Logger.logEvent(AnalyticsEvent.StopShitByFloatBtn);
			PreferenceHelper.getInstance().putBoolean("firstanalyze", true);
			PreferenceHelper.getInstance().commit();
			ActionPairHub.notifyFirst();
			break;
		default:
			break;
		}		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shitshow);

		bindViews();
		// The adapter holds this same list object. handleListResponse changes it in place and
		// notifies the adapter, so it must not be reassigned.
		feeds = new ArrayList();
		adapter = new ShitHallFeedAdapter(this, feeds);
		
		header = (ShitShowActivityHeader)LayoutInflater.from(this).inflate(R.layout.header_shitshow, null);
		// The header is added before setAdapter, because older ListView versions reject headers
		// added after an adapter is set.
		listView.addHeaderView(header);

		listView.setOnItemClickListener(this);
		//实例化底部刷新/加载更多的视图，把该视图传递给listview
		XFooterView itemFooter = new XFooterView(this);
		listView.setFooterView(itemFooter);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setAdapter(adapter);

		// 显示加载视图
		loadingView = new DataStatusView(this, listView);
		loadingView.showLoading();
		// 加载失败按钮的反馈事件
		loadingView.setErrorClickListener(new RefreshClickListener(this));
		//无数据按钮的反馈事件
		loadingView.setNullClickListener(new RefreshLogClickListener(this));

		// A 62 dp spacer footer added as non-selectable. The dp value is turned into pixels with
		// the screen density, so density 2.0 gives 124 px.
		View footeer = new View(this);
		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (62 * 1f
						* getResources().getDisplayMetrics().density));
		
		footeer.setLayoutParams(param);

		listView.addFooterView(footeer, null, false);

		requestQueue = Volley.newRequestQueue(this);

		// The handler is created only in this branch. It posts hideRunnable one second after
		// onCreate.
		if (AnalyzeUploader.getInstance().enabled) {
			healthyBottom.setVisibility(View.VISIBLE);
			handler = new Handler();
			shitStartTime = AnalyzeUploader.getInstance().pendingTime;
			handler.postDelayed(hideRunnable, 1000);
			FloatWindowManager.hideBubble(AppBootstrap.application);
		} else {
			healthyBottom.setVisibility(View.GONE);
		}

		shitView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		publishView.setOnClickListener(this);

		eventListener = new FeedActionListener(this);
		MultiActionHub.register(eventListener);

		// A cached first page is shown at once and a refresh is posted 500 ms later. The refresh
		// is posted even when the cached JSON fails to parse. A blank cache loads from the network
		// right away.
		String firstJson = PreferenceHelper.getInstance().readString("ShitHall_List", false);
		if(!com.zalvodex.frame.util.StringUtil.isBlank(firstJson)) {
			try {
				handleListResponse(new JSONObject(firstJson));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new Handler().postDelayed(new RefreshRunnable(this), 500);
		}else {
			loadFirstPage();
		}
		
		new Handler().postDelayed(new GuideMaskRunnable(this), 200);
		
		Logger.logEvent(AnalyticsEvent.ShitHall);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The observer registered in onCreate is removed before the exit request is queued.
		MultiActionHub.unregister(eventListener);
		sendExitRequest();
		if (AnalyzeUploader.getInstance().enabled)
			FloatWindowManager.hideBubble(AppBootstrap.application);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		// The list wraps its adapter with the header and footer rows, so pos counts them. The
		// activity's own header and spacer footer were added with no data, so they resolve to null
		// here and are skipped.
		ShitHallFeed feed = (ShitHallFeed) parent.getAdapter().getItem(pos);
		if (feed != null) {
			Logger.info(TAG, "id = " + feed.id);
			Intent intent = new Intent();
			// ftype picks the target: 1 opens forum detail by pid, 2 opens health detail by pid, 3
			// opens a joke page by url, 4 opens a game. Any other value does nothing.
			switch (feed.ftype) {
			case 1:
				Logger.logEvent(AnalyticsEvent.ShitHallForumDetail);
				intent.setClass(this, ForumDetailActivity.class);
				intent.putExtra("id", feed.pid);
				// Assumes two rows come before the feed items, so list position 2 is sent as index
				// 0.
				intent.putExtra("delpos", pos - 2);
				startActivity(intent);
				break;
			case 2:
				Logger.logEvent(AnalyticsEvent.ShitHallHealthDetail);
				intent.setClass(this, HealthDetailActivity.class);
				intent.putExtra("id", feed.pid);
				startActivity(intent);
				break;
			case 3:
				Logger.logEvent(AnalyticsEvent.ShitHallJokeDetail);
				intent.setClass(this, ShowJokeActivity.class);
				intent.putExtra("jokeurl", feed.url);
				startActivity(intent);
				break;
			case 4://游戏
				Intent baseintent = new Intent();
				String url = feed.url;
				Logger.logEvent(AnalyticsEvent.ShitHallGameDetail);
				// When that package is installed, the game url goes to its activity action as
				// "start_url". Otherwise an install dialog gets the prepared intent and url.
				if (AppUtils.isAppInstalled(this,
						"org.chromium.content_shell_apk")) {
					baseintent
							.setAction("org.chromium.content_shell_apk.ContentShellActivity");
					baseintent.putExtra("start_url", feed.url);
					startActivity(baseintent);
				} else {

					GameInstallDialog gamedialog = new GameInstallDialog(this);
					gamedialog.setInstallListener(new PlayGameCallback(this,
							baseintent, url));
					gamedialog.show();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Field initializers run before onCreate, so this runnable already exists when onCreate posts
	 * it.
	 */
	Runnable hideRunnable = new ElapsedTimeUpdater(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Together with onStop, this keeps the bubble hidden while this screen is visible and
		// shows it again once the screen is stopped, but only while tracking is enabled.
		if(AnalyzeUploader.getInstance().enabled) {
			FloatWindowManager.hideBubble(AppBootstrap.application);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(AnalyzeUploader.getInstance().enabled) {
			FloatWindowManager.showBubbleOrCreate(AppBootstrap.application);
		}
	}

}
