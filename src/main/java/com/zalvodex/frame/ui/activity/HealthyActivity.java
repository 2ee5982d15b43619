/*
 * Shows the health bar: pinned topics in a list header and the topic list below, with
 * pull-to-refresh, load-more and a publish entry. onCreate wires the views, draws a cached first
 * page at once and posts HealthyRefreshRunnable, or requests the first page when no cache exists.
 * handleHomeResponse rebuilds topItems, items and the header from a first-page response and
 * decides whether load-more stays on by comparing the last topic id with limitId. page is reset to
 * 1 by fetchFirstPage and raised by onLoadMore before each request. The publish entry asks for a
 * login, then a nickname, before PublishHealthActivity opens.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.HealthListAdapter;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.event.BoundIntActionHub;
import com.zalvodex.frame.event.BoundIntActionObserver;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.cell.HealthActivityHeader;
import com.zalvodex.frame.ui.dialog.EditNickNamDialog;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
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
 * 健康吧页面: pinned topics in the header, the topic list below, paging and the publish entry.
 */
public class HealthyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

    private final String TAG = "HealthyActivity";

    private ImageView backView;
    private RelativeLayout bottomLayout;
    private Button sendButton;
    private TextView sendTextView;

    XListView listView;
    /**
     * The adapter is built around this list; handleHomeResponse clears and refills this same list,
     * so swapping in a new list would leave the adapter showing the old one.
     */
    List items;
    HealthListAdapter adapter;
    DataStatusView loadStateView;

    private HealthActivityHeader headerView;
    /**
     * Pinned topics, rebuilt on each first-page response and handed to the header through
     * showItems.
     */
    private List topItems;

    private BoundIntActionObserver eventListener;
    private RequestQueue requestQueue;

    /**
     * Page number of the last list request: 1 after fetchFirstPage, raised by onLoadMore before it
     * builds its URL.
     */
    int page = 1;
    /**
     * Id taken from the first-page response; optLong gives 0 when the key is absent.
     */
    long limitId = 0;

    public void bindViews() {
        backView = (ImageView) findViewById(R.id.iv_back);
        listView = (XListView) findViewById(R.id.list);
        bottomLayout = (RelativeLayout) findViewById(R.id.ry_forum_bottom);
        sendButton = (Button) findViewById(R.id.btn_send_forum);
        sendTextView = (TextView) findViewById(R.id.tv_send_forum);
    }

    /**
     * Posts one profile field with the logged-in user's id to Const.controlUrl, e.g. ("nick",
     * "Ann") sends {"nick":"Ann","id":<user id>}; HealthyNickNameListener receives the value. A
     * user must be logged in, since user.id is read.
     */
    public void updateUserInfo(String key, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put(key, value);
            json.put("id", LoginManager.getInstance().user.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "json = " + json.toString());
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, Const.controlUrl, json, new HealthyNickNameListener(this, value), new HealthyNetworkErrorListener(this));
        // Volley neither answers this request from its cache nor stores the reply.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * The first page: {object:{limitId, tops:[HealthItem], items:[HealthItem]}}.
     */
    public void handleHomeResponse(JSONObject response) {
        // Refresh and load-more indicators stop first, on every outcome including the early
        // returns below.
        listView.setRefreshTime(DateUtil.currentTimeString());
        listView.stopRefresh(new int[0]);
        listView.stopLoadMore();

        // Old data is dropped before parsing, so a null or empty response leaves an empty list
        // instead of stale rows.
        topItems.clear();
        items.clear();
        headerView.clearItems();
        adapter.notifyDataSetChanged();

        // A null response shows failure code -1, while 200 below marks a response that carried
        // neither array.
        if (response == null) {
            loadStateView.showFailure(-1);
            return;
        }
        Logger.debug(TAG, "RES = " + response.toString());
        JSONObject object = response.optJSONObject("object");
        // Without an object the lists stay empty and the status view keeps whatever state it
        // showed.
        if (object == null) {
            return;
        }
        JSONArray tops = object.optJSONArray("tops");
        JSONArray topicItems = object.optJSONArray("items");
        limitId = object.optLong("limitId");
        if (tops == null && topicItems == null) {
            loadStateView.showFailure(200);
            return;
        }
        loadStateView.showContent();
        // Only a response holding at least one of the arrays is cached; onCreate reads it back
        // under the same key to draw the screen before the network answers.
        PreferenceHelper.getInstance().saveBytes("Health_List", response.toString().getBytes(), false);

        if (tops != null) {
            for (int i = 0; i < tops.length(); i++) {
                HealthItem item = new HealthItem();
                item.stickFromJson(tops.optJSONObject(i));
                topItems.add(item);
            }
        }
        if (topicItems != null && topicItems.length() > 0) {
            int length = topicItems.length();
            long lastId = 0L;
            for (int i = 0; i < length; i++) {
                JSONObject json = topicItems.optJSONObject(i);
                HealthItem item = new HealthItem();
                item.fromJson(json);
                items.add(item);
                // lastId ends as the id of the final topic: with ids 31, 30, 29 it is 29, and if
                // limitId is also 29 load-more is switched off.
                if (i == length - 1) {
                    lastId = json.optLong("id");
                }
            }
            // The last topic of the bar has been reached when its id is the limit id.
            if (limitId == lastId) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            ToastUtil.showToast("没有更多内容了");
            listView.setPullLoadEnable(false);
        }
        // The header and adapter are refreshed only after both lists are rebuilt.
        headerView.showItems(topItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts from page 1.
        fetchFirstPage();
    }

    @Override
    public void onLoadMore() {
        // Page 1 becomes 2, so the URL is HealthHomeMoreUrl + "2/10"; replies go to
        // HealthyListResponseListener and HealthyLoadErrorListener, not the first-page listeners.
        page++;
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, Const.HealthHomeMoreUrl + page + "/10", null, new HealthyListResponseListener(this), new HealthyLoadErrorListener(this));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void fetchFirstPage() {
        // Resets paging so the next load-more asks for page 2.
        page = 1;
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, Const.HealthHomeUrl + page + "/10", null, new HealthyListListener(this), new HealthyRefreshErrorListener(this));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ry_forum_bottom:
            case R.id.btn_send_forum:
            case R.id.tv_send_forum:
                // Publishing needs, in order, a login and a non-blank nickname; a missing nickname
                // opens EditNickNamDialog instead of the publish screen.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else if (StringUtil.isBlank(LoginManager.getInstance().user.nickName)) {
                    EditNickNamDialog nickNameDialog = new EditNickNamDialog(this);
                    nickNameDialog.setListener(new HealthyNicknameCallback(this));
                    nickNameDialog.show();
                } else {
                    startActivity(new Intent(this, PublishHealthActivity.class));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_healthy);
        bindViews();

        // Both lists exist before the adapter, which takes items.
        topItems = new ArrayList();
        items = new ArrayList();
        adapter = new HealthListAdapter(this, items);

        // Inflated without a parent and added as a list header, so the pinned topics scroll with
        // the list.
        headerView = (HealthActivityHeader) LayoutInflater.from(this).inflate(R.layout.header_health, null);
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(this);

        XFooterView footerView = new XFooterView(this);
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // All three start on; handleHomeResponse later turns load-more off when the end is
        // reached.
        listView.setAutoLoadEnable(true);
        listView.setAdapter(adapter);
        View view = new View(this);
        // A blank, non-selectable footer 62dp high, converted to pixels by density: 2.0 gives 124
        // px, 1.5 gives 93.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (62.0f * getResources().getDisplayMetrics().density)));
        listView.addFooterView(view, null, false);

        // Starts in the loading state; its error tap and empty tap go to the retry and post
        // listeners.
        loadStateView = new DataStatusView(this, listView);
        loadStateView.showLoading();
        loadStateView.setErrorClickListener(new HealthyRetryClickListener(this));
        loadStateView.setNullClickListener(new HealthyPostClickListener(this));

        backView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        sendTextView.setOnClickListener(this);

        requestQueue = Volley.newRequestQueue(this);

        eventListener = new HealthyAdapterListener(this);
        BoundIntActionHub.register(eventListener);

        // A cached first page is drawn at once and HealthyRefreshRunnable runs 500 ms later; a
        // cache that fails to parse is skipped, but the runnable is still posted.
        String cache = PreferenceHelper.getInstance().readString("Health_List", false);
        if (!StringUtil.isBlank(cache)) {
            try {
                handleHomeResponse(new JSONObject(cache));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new Handler().postDelayed(new HealthyRefreshRunnable(this), 500);
        } else {
            fetchFirstPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops the hub's reference to this screen; stop halts the queue's
        // dispatchers, so queued requests are not sent.
        BoundIntActionHub.unregister(eventListener);
        requestQueue.stop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter counts header rows too, so the item may be null; only rows with a
        // topic id open the detail.
        HealthItem topic = (HealthItem) parent.getAdapter().getItem(position);
        if (topic != null && topic.id != null) {
            Intent intent = new Intent(this, HealthDetailActivity.class);
            intent.putExtra("id", topic.id.longValue());
            // delfeedpos is the list position less 2, e.g. tapping position 5 passes 3.
            intent.putExtra("delfeedpos", position - 2);
            startActivity(intent);
        }
    }
}
