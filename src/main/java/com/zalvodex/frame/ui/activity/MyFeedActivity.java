/*
 * Shows the signed-in user's own feed items in a pull-to-refresh XListView, five per page. onStart
 * and pull-down both call refreshFeed, which resets the shared page counter to 1. Pull-up calls
 * loadMoreFeed, which moves it forward first. Results come back in response handler objects that
 * get this activity, and tapping a row opens a forum or health detail screen, depending on the
 * item's source. The Volley queue is stopped in onDestroy.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.MyFeedAdapter;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.MyFeedItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.widget.DataStatusView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

public class MyFeedActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
    private final String tag = "MyFeedActivity";
    private RelativeLayout mainView;
    private RelativeLayout titleBar;
    private ImageView backButton;
    /**
     * XListView adds pull-to-refresh and load-more callbacks, which reach this activity through
     * XListViewListener.
     */
    XListView listView;
    List items;
    MyFeedAdapter adapter;
    private RequestQueue requestQueue;
    /**
     * Shared page counter for the paged feed URL: refreshFeed sets it to 1 and loadMoreFeed
     * increments it.
     */
    private int page = 1;
    /**
     * Shows loading, error and empty states over the list; tapping its error or empty view reloads
     * through the listeners set in onCreate.
     */
    DataStatusView loadMoreHelper;

    public MyFeedActivity() {
    }

    public void initViews() {
        this.mainView = (RelativeLayout)this.findViewById(R.id.ll_mainview);
        this.titleBar = (RelativeLayout)this.findViewById(R.id.rl_title);
        this.backButton = (ImageView)this.findViewById(R.id.iv_back);
        this.listView = (XListView)this.findViewById(R.id.list);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
        }

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_my_feed);
        this.initViews();
        this.items = new ArrayList();
        this.adapter = new MyFeedAdapter(this, this.items);
        View header = new View(this);
        // Spacer height is 7dp turned into pixels with the screen density, cut to int; at density
        // 3.0 that is 21 px, and at density 1.5 it is 10 px.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)(7.0F * this.getResources().getDisplayMetrics().density)));
        // Passing false makes the spacer unselectable, so clicks on it are ignored.
        this.listView.addFooterView(header, (Object)null, false);
        this.listView.setOnItemClickListener(this);
        XFooterView footerView = new XFooterView(this);
        this.listView.setFooterView(footerView);
        this.listView.setXListViewListener(this);
        // Both refresh and load-more are on, but load-more waits for the user instead of starting
        // when the list end comes into view.
        this.listView.setPullRefreshEnable(true);
        this.listView.setPullLoadEnable(true);
        this.listView.setAutoLoadEnable(false);
        // The adapter is set after the footers, so it is attached once the list's extra views are
        // in place.
        this.listView.setAdapter(this.adapter);
        this.loadMoreHelper = new DataStatusView(this, this.listView);
        // The loading state is shown right away because onStart fires the first request straight
        // after onCreate.
        this.loadMoreHelper.showLoading();
        this.loadMoreHelper.setErrorClickListener(new ReloadFeedClickListener(this));
        this.loadMoreHelper.setNullClickListener(new ReloadFeedLogClickListener(this));
        this.backButton.setOnClickListener(this);
        this.requestQueue = Volley.newRequestQueue(this);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyFeedItem item = (MyFeedItem)((Adapter)parent.getAdapter()).getItem(position);
        // Rows with no item or no id, such as the spacer, do nothing.
        if(item != null && item.id != null) {
            Logger.info("MyFeedActivity", "id = " + item.id);
            Intent intent = new Intent();
            // Source 1 opens ForumDetailActivity and source 2 opens HealthDetailActivity; either
            // one reads the id back from the "id" extra.
            if(item.source == 1) {
                intent.setClass(this, ForumDetailActivity.class);
            } else if(item.source == 2) {
                intent.setClass(this, HealthDetailActivity.class);
            }

            intent.putExtra("id", item.id);
            this.startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue before super.onDestroy keeps queued requests from running after the
        // activity is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Refreshing on every start reloads page 1 each time the user comes back to this screen.
     */
    protected void onStart() {
        super.onStart();
        this.refreshFeed();
    }

    /**
     * Builds /forum/{userId}/items/{page}/5 from LoginManager's current user, so a signed-in user
     * is required; for user 7 this asks for /7/items/1/5.
     */
    public void refreshFeed() {
        this.page = 1;
        Logger.info("MyFeedActivity", "URL = http://api.example/bian/forum/" + LoginManager.getInstance().user.id + "/items/" + this.page + "/5");
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/forum/" + LoginManager.getInstance().user.id + "/items/" + this.page + "/5", null, new MyFeedRefreshResponse(this), new MyFeedErrorHandler(this));
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }

    @Override
    public void onRefresh() {
        this.refreshFeed();
    }

    public void loadMoreFeed() {
        // The counter goes up before the URL is built, so after one refresh the first load-more
        // asks for page 2.
        ++this.page;
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/forum/" + LoginManager.getInstance().user.id + "/items/" + this.page + "/5", null, new MyFeedLoadMoreResponse(this), new MyFeedEmptyErrorHandler(this));
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }

    @Override
    public void onLoadMore() {
        this.loadMoreFeed();
    }
}
