/*
 * Shows a forum screen: pinned posts in a list header, regular posts in a pull-to-refresh
 * XListView, and a bottom bar for starting a new post, all fed by JSON from a web API through a
 * Volley queue. On create, any cached home response is rendered at once and a refresh follows 500
 * ms later; otherwise a refresh is sent directly. handleForumResponse rebuilds both lists from a
 * home response, caches it and uses limitId to switch load-more on or off. loadMoreForum advances
 * the shared page counter, which refreshForum resets to 1. An action observer is registered in
 * onCreate and unregistered in onDestroy, where the queue is also stopped.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.ForumListAdapter;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.event.IntActionHub;
import com.zalvodex.frame.event.IntActionObserver;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.cell.ForumActivityHeader;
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
 * 树洞页面(bar)
 */
public class ForumActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {

    private RelativeLayout mainView;

    private RelativeLayout titleBar;

    private ImageView backView;

    private ImageView forumIconView;

    /**
     * Kept for the whole screen life; handleForumResponse stops its refresh and load-more
     * indicators and toggles whether pulling up loads more.
     */
    XListView listView;


    private RelativeLayout bottomLayout;

    private Button sendButton;
    private TextView sendTextView;


    /**
     * Created once in onCreate and shared with the adapter, so it is only cleared and refilled,
     * never replaced.
     */
    List items;
    ForumListAdapter adapter;

    private ForumActivityHeader headerView;
    /**
     * Holds the pinned posts handed to the header; like items it is cleared and refilled on every
     * home response.
     */
    private List topItems;

    DataStatusView statusController;

    private IntActionObserver eventListener;


    private final String TAG = "ForumActivity";





    /** 下拉刷新帖子列表参数 */
    int page = 1;
    /**
     * Id of the oldest post the server will list, read from each home response; when it equals the
     * last post's id there is nothing more to load.
     */
    long limitId = 0;
    /**
     * The page number is baked into the URL when the request is built, so a later page value needs
     * a new request object.
     */
    TokenJsonRequest forumRequest = new TokenJsonRequest(Request.Method.GET, "https://api.example/app/bar/forum/home/" + page + "/10", null, new ForumHomeResponseListener(this), new ForumRefreshErrorListener(this));

    private RequestQueue requestQueue;



    /**
     * 绑定组件
     */
    public void bindViews() {

        mainView = (RelativeLayout) findViewById(R.id.ll_mainview);

        titleBar = (RelativeLayout) findViewById(R.id.rl_title);

        backView = (ImageView) findViewById(R.id.iv_back);

        forumIconView = (ImageView) findViewById(R.id.iv_forum_icon);

        listView = (XListView) findViewById(R.id.list);

        bottomLayout = (RelativeLayout) findViewById(R.id.ry_forum_bottom);

        sendButton = (Button) findViewById(R.id.btn_send_forum);

        sendTextView = (TextView) findViewById(R.id.tv_send_forum);

    }

    /**
     * Sends one user field plus the logged-in user's id as a non-cached POST; it needs a logged-in
     * user and the queue made in onCreate, and the new value is handed to the success listener.
     */
    public void postUserField(final String field, final String value) {

        JSONObject json = new JSONObject();
        try {
            json.put(field, value);
            json.put("id", LoginManager.getInstance().user.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "json = " + json.toString());
        TokenJsonRequest jsonRequest = new TokenJsonRequest(Request.Method.POST, "https://api.example/app/user/info", json, new NicknameUpdateListener(this, value), new ForumErrorListener(this));
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);
    }

    /**
     * 处理请求回来的树洞数据
     */
    public void handleForumResponse(JSONObject response) {
        String now = DateUtil.currentTimeString();
        listView.setRefreshTime(now);
        listView.stopRefresh(new int[0]);
        listView.stopLoadMore();

        //清空原来的数据
        topItems.clear();
        items.clear();
        headerView.clearItems();
        // Notifying right after clearing means an early return below leaves an empty list rather
        // than stale rows.
        adapter.notifyDataSetChanged();

        if (response == null) {
            // A null response only sets the failure state; the lists stay empty.
            statusController.showFailure(-1);
        } else {
            Logger.debug(TAG, "RES = " + response.toString());
            JSONObject object = response.optJSONObject("object");
            // Without an "object" key nothing else happens: the lists stay empty and the status
            // view keeps its current state.
            if (object != null) {
                JSONArray tops = object.optJSONArray("tops");
                JSONArray topicItems = object.optJSONArray("items");
                //限制树洞贴
                limitId = object.optLong("limitId");

                if (tops != null || topicItems != null) {
                    // Only a response carrying tops or items reaches the cache, so the copy
                    // replayed in onCreate always had one of them.
                    statusController.showContent();
                    //保存树洞的数据
                    PreferenceHelper.getInstance().saveBytes("Forum_List", response.toString().getBytes(), false);
                } else {
                    statusController.showFailure(200);
                    return;
                }

                //树洞头部贴
                if (tops != null) {
                    Logger.info(TAG, tops.toString());

                    for (int i = 0; i < tops.length(); i++) {
                        ForumItem jsonItem = new ForumItem();
                        // Pinned entries are parsed with stickFromJson, not fromJson as for
                        // regular posts.
                        jsonItem.stickFromJson(tops.optJSONObject(i));
                        topItems.add(jsonItem);
                    }
                }

                //树洞列表贴
                if (topicItems != null && topicItems.length() > 0) {
                    Logger.info(TAG, topicItems.toString());
                    int length = topicItems.length();
                    long limitedTopicId = 0L;
                    for (int i = 0; i < length; i++) {
                        JSONObject json = topicItems.optJSONObject(i);
                        ForumItem jsonItem = new ForumItem();
                        jsonItem.fromJson(json);
                        items.add(jsonItem);
                        // Only the last entry's id is kept, for the end-of-list test below.
                        if (i == length-1) {
                            limitedTopicId = json.optLong("id");
                        }
                    }
                    // Example: limitId 880 and the last post has id 880, so the end is reached and
                    // pull-up loading is turned off; a last id of 881 keeps it on.
                    if (limitId == limitedTopicId) {
                        //已经加载到了最后的一帖到了，将加载更多隐藏
                        listView.setPullLoadEnable(false);
                        listView.setAutoLoadEnable(true);
                    } else {
                        listView.setPullLoadEnable(true);
                    }

                } else {
                    //没有帖子可以展示了
                    ToastUtil.showToast("没有更多内容了");
                    // An empty or missing items array also ends paging, even when pinned posts
                    // exist.
                    listView.setPullLoadEnable(false);
                    listView.setAutoLoadEnable(true);
                }
                //更新header
                headerView.showItems(topItems);
                // One final notify after the header and list are both filled, so the list redraws
                // once with the new data.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void onRefresh() {
        refreshForum();
    }

    /**
     * 上拉加载更多数据
     */
    @Override
    public void onLoadMore() {
        loadMoreForum();
    }

    /**
     * 重新加载下拉刷新数据
     */
    public void refreshForum() {
        // Resetting the page means the next load-more asks for page 2 again.
        page = 1;
        // Volley drops a finished request's listener, so each refresh sends a new request
        forumRequest = new TokenJsonRequest(Request.Method.GET, "https://api.example/app/bar/forum/home/" + page + "/10", null, new ForumHomeResponseListener(this), new ForumRefreshErrorListener(this));
        forumRequest.setShouldCache(false);
        requestQueue.add(forumRequest);
    }

    /**
     * 加载更多数据
     */
    public void loadMoreForum() {
        // The page is raised before the request, so the first load-more after a refresh fetches
        // page 2 from the posts endpoint, with listeners separate from the refresh ones.
        page++;
        TokenJsonRequest jsonRequest = new TokenJsonRequest(Request.Method.GET, "https://api.example/app/bar/forum/posts/" + page + "/10", null, new ForumListResponseListener(this), new ForumListErrorListener(this));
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
            // The whole bottom bar, its button and its label all start the same posting flow.
            case R.id.ry_forum_bottom:
            case R.id.btn_send_forum:
            case R.id.tv_send_forum:
                // A guest is sent to login first; after logging in, the user has to tap again to
                // post.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // A logged-in user with a blank nickname must choose one in the dialog before
                    // reaching the publish screen.
                    if (StringUtil.isBlank(LoginManager.getInstance().user.nickName)) {
                        EditNickNamDialog nickNameDialog = new EditNickNamDialog(this);
                        nickNameDialog.setListener(new ForumNicknameSelectListener(this));
                        nickNameDialog.show();
                    } else {
                        //已经登录，直接进入发帖界面
                        startActivity(new Intent(this, PublishForumActivity.class));
                    }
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
        setContentView(R.layout.activity_forum);

        //绑定组件
        bindViews();


        // Both lists must exist before the adapter is built and before cached data is replayed
        // below.
        topItems = new ArrayList();
        //初始化数据列表数据
        items = new ArrayList();
        adapter = new ForumListAdapter(this, items);

        //添加头
        headerView = (ForumActivityHeader) LayoutInflater.from(this).inflate(R.layout.header_forum, null);
        // Header rows count toward list positions, which onItemClick has to allow for.
        listView.addHeaderView(headerView);

        listView.setOnItemClickListener(this);

        XFooterView footerView = new XFooterView(this);
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);

        listView.setAdapter(adapter);
        View view = new View(this);
        // Blank spacer footer of 62 dp: at density 3.0 that is 186 px; passing false makes it
        // non-selectable.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (62.0f * getResources().getDisplayMetrics().density)));
        listView.addFooterView(view, null, false);

        // Wraps the list so loading, failure and empty states can replace it; the error click
        // retries through a refresh listener.
        statusController = new DataStatusView(this, listView);
        statusController.showLoading();
        statusController.setErrorClickListener(new ForumRefreshClickListener(this));
        statusController.setNullClickListener(new ForumClickListener(this));

        backView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        sendTextView.setOnClickListener(this);

        // The queue must exist before refreshForum runs, either directly below or from the delayed
        // runnable.
        requestQueue = Volley.newRequestQueue(this);

        eventListener = new ForumItemActionListener(this);
        // Registered here and unregistered in onDestroy so the hub drops this activity with the
        // screen.
        IntActionHub.register(eventListener);

        String cache = PreferenceHelper.getInstance().readString("Forum_List", false);
        if (!StringUtil.isBlank(cache)) {
            //读取缓存
            try {
                // Replays the cached response through the same path as a live one, filling the
                // lists before any network call.
                handleForumResponse(new JSONObject(cache));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The refresh is scheduled even when the cache fails to parse, so the screen still
            // gets live data 500 ms later.
            new Handler().postDelayed(new ForumRefreshRunnable(this), 500);
        } else {
            //直接发送请求
            refreshForum();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IntActionHub.unregister(eventListener);
        // Stopping the queue ends request processing once the activity is gone.
        requestQueue.stop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter wraps the list's headers and footers, so getItem here takes the raw
        // position.
        Adapter adapter = parent.getAdapter();
        ForumItem topic = (ForumItem) adapter.getItem(position);
        // Header and spacer rows yield no ForumItem with an id, so clicks on them do nothing.
        if (topic != null && topic.id != null) {
            Logger.info(TAG, "id = " + topic.id);
            Intent intent = new Intent(this, ForumDetailActivity.class);
            intent.putExtra("id", topic.id);
            // The position passed on is two less than the row position clicked in the list.
            intent.putExtra("delfeedpos", position - 2);
            startActivity(intent);
        }
    }
}
