/*
 * Shows a paged list of games fetched over HTTP with Volley inside a pull-to-refresh XListView.
 * onCreate builds the list, its header and footer, the adapter, the status view and the request
 * queue. onStart records in preferences whether a package is installed. It then either renders a
 * cached list string and posts a GameReloadRunnable after 500 ms, or requests page 1 directly.
 * refreshGameList and loadMoreGames share the page counter and hand their responses to listener
 * objects built with this activity. onGameListLoaded rebuilds the list contents and switches the
 * status view between content and failure.
 */
package com.zalvodex.frame.ui.activity;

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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.GameItemAdapter;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.GameItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.cell.GameActivityHeader;
import com.zalvodex.frame.ui.dialog.GameInstallDialog;
import com.zalvodex.frame.util.AppUtils;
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

public class GameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
    private final String tag = "GameActivity";

    private RelativeLayout mainView;
    private RelativeLayout titleLayout;
    /**
     * button for go back
     */
    private ImageView backButton;
    private Button speedUpButton;

    XListView listView;

    /**
     * Backing list shared with the adapter, so every change to it must be followed by
     * adapter.notifyDataSetChanged to keep the rows in step.
     */
    List games;
    GameItemAdapter adapter;

    DataStatusView stateHelper;

    private RequestQueue requestQueue;

    private GameActivityHeader header;

    public void initViews() {
        mainView = (RelativeLayout) findViewById(R.id.ll_mainview);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        speedUpButton = (Button) findViewById(R.id.btn_speedup);
        listView = (XListView) findViewById(R.id.list);
    }

    /**
     * Stops both the refresh and load-more indicators before parsing. A null json shows failure
     * code -1, and a missing or empty "array" shows code 200.
     */
    public void onGameListLoaded(JSONObject json) {

        listView.setRefreshTime(DateUtil.currentTimeString());
        listView.stopRefresh(new int[0]);
        listView.stopLoadMore();

        // The list is emptied and redrawn before parsing, so a failed or empty response leaves no
        // stale rows behind the status view.
        games.clear();
        adapter.notifyDataSetChanged();
        if (json == null) {
            stateHelper.showFailure(-1);
        } else {
            JSONArray array = json.optJSONArray("array");
            Logger.info(tag, String.valueOf(array));
            if (array != null) {
                if (array.length() >= 1) {
                    stateHelper.showContent();
                    for (int i = 0; i < array.length(); i++) {
                        GameItem item = new GameItem();
                        item.fromJson(array.optJSONObject(i));
                        games.add(item);
                    }
                    adapter.notifyDataSetChanged();
                    // Load-more stays enabled only when a page comes back full, matching
                    // pagesize=10: 10 items keep it on, while 7 items mean the last page and turn
                    // it off.
                    listView.setPullLoadEnable(array.length() >= 10);
                } else {
                    stateHelper.showFailure(200);
                }
            } else {
                stateHelper.showFailure(200);
            }
        }
    }

    @Override
    public void onRefresh() {
        refreshGameList();
    }

    @Override
    public void onLoadMore() {
        loadMoreGames();
    }

    /**
     * Resetting page to 1 before building the URL makes the next loadMoreGames ask for page 2.
     */
    public void refreshGameList() {
        page = 1;
        // Volley drops a finished request's listener, so each refresh sends a new request
        gameListRequest = new TokenJsonRequest(Request.Method.GET, "https://games.example/openinterface/getgamelist.ashx?sort=1&page=" + page + "&pagesize=10", null, new GameListResponseListener(this), new GameListErrorListener(this));
        gameListRequest.setShouldCache(false);
        requestQueue.add(gameListRequest);
    }

    /**
     * Last page number requested. It is set to 1 by refreshGameList and incremented by
     * loadMoreGames before its request is built.
     */
    int page = 1;

    /**
     * Field initializers run in declaration order, so page is already 1 when this URL is built.
     * refreshGameList replaces this request with a new one before queueing.
     */
    TokenJsonRequest gameListRequest = new TokenJsonRequest(Request.Method.GET, "https://games.example/openinterface/getgamelist.ashx?sort=1&page=" + page + "&pagesize=10", null, new GameListResponseListener(this), new GameListErrorListener(this));

    /**
     * Page is incremented before the URL is built, so after a refresh the first load-more requests
     * page=2.
     */
    public void loadMoreGames() {
        page++;

        String url = "https://games.example/openinterface/getgamelist.ashx?sort=1&page=" + page + "&pagesize=10";
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, url, null, new GameMoreResponseListener(this), new GameMoreErrorListener(this));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_speedup: {
                GameInstallDialog dialog = new GameInstallDialog(this);
                dialog.show();
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_game);
        initViews();

        games = new ArrayList();
        adapter = new GameItemAdapter(this, games);

        // Inflated with a null parent, so the header is attached only through addHeaderView below.
        header = (GameActivityHeader) LayoutInflater.from(this).inflate(R.layout.header_game, null);

        listView.addHeaderView(header);
        View view;
        view = new View(this);
        // The spacer height is 7 dp converted to pixels: at density 2.0 it is (int) 14.0 = 14 px.
        view.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (7 * this.getResources().getDisplayMetrics().density)));
        // Passing false for isSelectable keeps the spacer footer from receiving item clicks.
        listView.addFooterView(view, null,
                false);

        listView.setOnItemClickListener(this);
        XFooterView footerView = new XFooterView(this);
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setAdapter(adapter);

        // The status view wraps the list and shows the loading state until onGameListLoaded picks
        // content or failure.
        stateHelper = new DataStatusView(this, listView);
        stateHelper.showLoading();

        stateHelper.setErrorClickListener(new GameRetryClickListener(this));
        stateHelper.setNullClickListener(new GameLogRetryClickListener(this));

        backButton.setOnClickListener(this);
        speedUpButton.setOnClickListener(this);

        // The queue is created here and stopped in onDestroy. onStart may send requests, and
        // onCreate always runs before it.
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super keeps pending requests from calling back into a
        // destroyed activity.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The install check runs on every onStart, so coming back after installing hides the
        // speed-up button and stores true.
        if (!AppUtils.isAppInstalled(this, "org.chromium.content_shell_apk")) {
            PreferenceHelper.getInstance().putBoolean("game", false);
            GameInstallDialog dialog = new GameInstallDialog(this);
            dialog.show();

            speedUpButton.setVisibility(View.VISIBLE);
        } else {
            PreferenceHelper.getInstance().putBoolean("game", true);
            speedUpButton.setVisibility(View.GONE);

        }
        // Commits both the boolean written above and any other pending edits to the helper.
        PreferenceHelper.getInstance().commit();
        String cacheString = PreferenceHelper.getInstance().readString("game_List", false);
        if (!StringUtil.isBlank(cacheString)) {
            // If the cached string is not valid JSON, only the stack trace is printed and the
            // delayed runnable is still posted.
            try {
                JSONObject jsonResponse = new JSONObject(cacheString);
                onGameListLoaded(jsonResponse);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The no-argument Handler binds to the current thread's looper, which is the main
            // thread during onStart.
            new Handler().postDelayed(new GameReloadRunnable(this), 500);
        } else {
            refreshGameList();
        }
    }

}
