/*
 * Shows one health forum topic with its comment list, and lets the user comment, reply, delete and
 * share. onCreate builds the list with a topic header, a spacer footer, pull-to-refresh and auto
 * load-more, and creates the Volley queue. onStart then reads the topic id from the intent and
 * calls loadDetail, so the queue exists before any request. Every network action builds a
 * TokenJsonRequest, adds it to that shared queue and passes results to listener objects that
 * receive this activity. replyId is shared state: onItemClick sets it, postComment sends and
 * clears it, and deleteComment will not run while it is empty.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.HealthCommentAdapter;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.HealthComment;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.callback.MultiCallback;
import com.zalvodex.frame.ui.callback.SingleCallback;
import com.zalvodex.frame.ui.cell.HealthDetailHeader;
import com.zalvodex.frame.ui.dialog.CommentActionPopup;
import com.zalvodex.frame.ui.dialog.EditNickNamDialog;
import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.ui.dialog.ShareDialog;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.widget.DataStatusView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * single health topic
 */
public class HealthDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {
    private final String tag = "HealthDetailActivity";

    private RelativeLayout mainView;
    private RelativeLayout titleLayout;
    private RelativeLayout contentLayout;
    /**
     * button for go back
     */
    private ImageView backButton;
    private ImageView moreButton;

    private CommentActionPopup moreDialog;

    private Button sendButton;

    XListView listView;
    EditText messageEdit;

    List comments;
    HealthCommentAdapter commentAdapter;
    HealthDetailHeader header;
    private RelativeLayout bottomLayout;

    private ImageView shareButton;

    /**
     * Only looks up views; listeners and adapters are attached afterwards in onCreate.
     */
    public void initViews() {

        mainView = (RelativeLayout) findViewById(R.id.ll_mainview);

        titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        moreButton = (ImageView) findViewById(R.id.iv_topic_more);

        listView = (XListView) findViewById(R.id.list);

        bottomLayout = (RelativeLayout) findViewById(R.id.ry_forum_bottom);
        contentLayout = (RelativeLayout) findViewById(R.id.ry_content);

        messageEdit = (EditText) findViewById(R.id.et_send_message);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        sendButton = (Button) findViewById(R.id.btn_send_forum);
    }

    int defaultMode = 0;

    /**
     * Opens the reply/delete chooser for a tapped comment, with a hint naming the comment's
     * author; the delete button is kept only when isDel is true.
     */
    void showReplyDialog(String hint, boolean isDel) {
        ForumSelectDialog dialog = new ForumSelectDialog(this, new ForumReplyDialogCallback(this,hint),
                new ForumDialogCloseCallback(this), new ForumDialogDismissCallback(this));
        if (!isDel)
            dialog.hideDeleteButton();
        dialog.show();
    }

    long itemId;
    /**
     * Id of the topic's owner, compared with the logged-in user's id to decide who may delete.
     */
    int masterUid;
    public String itemTitle;
    public String imageUrl;
    public String shareUrl;
    public String shareContent;
    public int hallType = 2;
    public int shareType;
    /**
     * Id of the comment being replied to or deleted; the empty string means none is selected.
     */
    String replyId = "";
    private RequestQueue requestQueue;

    long lastCommentTime = -1;

    /**
     * Builds the comment body from the activity's itemId field, the logged-in user's id and
     * nickname, the text box and the topic owner's id. It then shows a loading dialog and posts
     * the body.
     */
    private void postComment(long itemId) {
        String content = messageEdit.getText().toString();
        JSONObject json = new JSONObject();
        try {
            json.put("itemId", this.itemId);
            json.put("authorId", LoginManager.getInstance().user.id);
            json.put("author", LoginManager.getInstance().user.nickName);
            json.put("content", content);
            json.put("masterUID", masterUid);

            // A reply target is sent only when one was chosen, and clearing it right after makes
            // the next comment top-level unless another comment is tapped.
            if (!replyId.equals("")) {
                json.put("replyId", replyId);
            }
            replyId = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info(tag, "json = " + json.toString());

        if (loadingDialog == null)
            loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessageText("评论中...");
        loadingDialog.show();

        TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://app.example/api/heath/forum/comment",
                json, new CommentPostListener(this), new HealthCommentErrorListener(this));
        requestQueue.add(request);
    }

    LoadingDialog loadingDialog;

    /**
     * Acts on the comment chosen in onItemClick; with nothing selected it only shows a toast and
     * sends nothing.
     */
    final void deleteComment() {
        if (this.replyId.equals("")) {
            ToastUtil.showToast("未选择删除楼数");
            return;
        }

        String commentUrl = "http://app.example/api/heath/forum/comment/" + replyId+"/mask";
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.DELETE, commentUrl, null, new CommentDeleteListener(this), new HealthCommentFailListener(this));
        // Caching is turned off here, as for every other request in this class except the comment
        // post.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    final void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    final void deleteTopic() {
        // The delete path is built from the topic id and the current user's id.
        String deleteTopicUrl = "http://app.example/api/heath/forum/" + itemId + "/" + LoginManager.getInstance().user.id;
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.DELETE, deleteTopicUrl, null, new CommentDeleteResultListener(this), new CommentDeleteErrorListener(this));
        request.setShouldCache(false);
        requestQueue.add(request);
    }
    
    private Handler handler = new Handler();

    private Runnable delayedTask = new HealthDetailReloadRunnable(this);


    DataStatusView stateHelper;



    /**
     * Both callbacks are built with this activity when the fields are initialised, before onCreate
     * runs; onCreate then hands them to the header and the popup.
     */
    private SingleCallback headerCallback = new ReplyToLandlordCallback(this);
    private MultiCallback moreCallback = new HealthDetailMenuCallback(this);

    public HealthDetailActivity() {
        super();

    }

    /**
     * Reloads the topic from the start: page goes back to 1 and an uncached detail request is
     * sent. Both onRefresh and onStart call it.
     */
    public void loadDetail(long itemId) {
        page = 1;
        Logger.info(tag, "ID = " + itemId);
        Logger.info(tag, "geturl = http://app.example/api/heath/forum/ndetail/" + itemId);
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://app.example/api/heath/forum/ndetail/" + itemId, null, new HealthDetailHeaderListener(this), new HealthDetailHeaderErrorListener(this));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Sends one profile field as a key and value, together with the user's id; the success
     * listener is also handed the new value.
     */
    public void updateUserInfo(String key, String value) {
        JSONObject json = new JSONObject();

        try {
            json.put(key, value);
            json.put("id", LoginManager.getInstance().user.id);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        Logger.info(tag, "json = " + json.toString());
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://app.example/api/user/info", json, new HealthDetailNickNameListener(this, value), new HealthDetailNetworkErrorListener(this));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    @Override
    public void onRefresh() {
        loadDetail(itemId);
    }

    @Override
    public void onLoadMore() {
        loadMoreComments();
    }

    private int page = 1;

    /**
     * Pages comments by cursor: the commentId of the last loaded comment goes into the path so the
     * next request continues after it. page is bumped on every call.
     */
    public void loadMoreComments() {
        page++;
        int count = comments.size();
        // With no comments there is no cursor, so both list spinners are stopped and pull-to-load
        // is switched off.
        if (count < 1) {
            listView.stopRefresh(new int[0]);
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
        } else {
            // Example: with 20 comments loaded, the cursor is the commentId of the item at index
            // 19.
            HealthComment lastItem = (HealthComment) comments.get(count - 1);
            String fromId = lastItem.commentId;

            String detailUrl;
            detailUrl = "http://app.example/api/heath/forum/ncomments/" + itemId + "/" + fromId;
            Logger.info(tag, "MORE =" + detailUrl);
            TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, detailUrl, null, new HealthDetailMoreListener(this), new HealthDetailRefreshErrorListener(this));
            request.setShouldCache(false);
            requestQueue.add(request);
        }
    }


    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, 2);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backToMain();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_send_forum:
                // Sending needs a login; a logged-out user is sent to LoginActivity instead.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    this.startActivity(new Intent(HealthDetailActivity.this,
                            LoginActivity.class));
                } else {
                    // Each comment carries the author's nickname, so a blank nickname must be
                    // filled in through the nickname dialog before anything is sent.
                    if (StringUtil.isBlank(LoginManager.getInstance().user.nickName)) {
                        EditNickNamDialog nickNamDialog = new EditNickNamDialog(
                                this);
                        nickNamDialog.setListener(new HealthDetailNicknameCallback(this));
                        nickNamDialog.show();
                    } else {
                        if (StringUtil.isBlank(messageEdit.getText().toString()))
                            ToastUtil.showToast(AppBootstrap
                                    .getResourceString(R.string.send_reply_null));
                        else {
                            Logger.logEvent(AnalyticsEvent.HealthyBarFeedReply);
                            // postComment reads the text box, so the box is cleared only after
                            // that call.
                            postComment(itemId);
                            messageEdit.setText("");
                            messageEdit.setHint("评论:");
                            hideKeyboard();
                        }
                    }
                }
                break;
            case R.id.iv_topic_more:
                if (!LoginManager.getInstance().isLoggedIn()) {
                    this.startActivity(new Intent(HealthDetailActivity.this,
                            LoginActivity.class));
                } else {
                    // The delete entry appears only for the topic owner, whose id matches
                    // masterUid; a second tap closes an open popup.
                    if (this.masterUid == LoginManager.getInstance().user.id) {
                        moreDialog.setDeleteVisible(true);
                    } else
                        moreDialog.setDeleteVisible(false);
                    if (!moreDialog.isShowing())
                        moreDialog.showAt(moreButton);
                    else
                        moreDialog.dismiss();
                }
                break;
            case R.id.iv_share: {
                // Shares the title, image, link, type, content and itemId fields as they stand
                // when the button is tapped.
                ShareDialog dialog = new ShareDialog(this, itemTitle, imageUrl,
                        shareUrl, shareType, shareContent, hallType, itemId);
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
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_health_detail);
        initViews();

        comments = new ArrayList();
        commentAdapter = new HealthCommentAdapter(this, comments);

        header = (HealthDetailHeader) LayoutInflater.from(this).inflate(
                R.layout.header_health_title, null);
        header.setCallBack(headerCallback);
        listView.addHeaderView(header);
        View footView;
        // Adds a non-selectable spacer row 7 dp tall, converted to pixels with the screen density;
        // at density 2.0 it is 14 px.
        footView = new View(this);
        footView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (7 * this.getResources().getDisplayMetrics().density)));
        listView.addFooterView(footView, null,
                false);

        listView.setOnItemClickListener(this);

        stateHelper = new DataStatusView(this, contentLayout);
        // The status view starts in its loading state, and its error and empty states each get
        // their own click listener.
        stateHelper.showLoading();
        stateHelper.setErrorClickListener(new HealthDetailRetryClickListener(this));
        stateHelper.setNullClickListener(new HealthDetailReloadClickListener(this));

        XFooterView footerView = new XFooterView(this);
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setAutoLoadEnable(true);
        listView.setAdapter(commentAdapter);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        sendButton.setOnClickListener(this);
        moreDialog = new CommentActionPopup(this);
        moreDialog.setActionListener(moreCallback);
        // Created last here; onStart runs after onCreate and is the first to send through it.
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue on destroy stops it from handling requests after the screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * when user click a comment on a topic
     */
    int selectedPos = -1;
    int deleteFeedPos = -1;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Logged-out users only get a toast, and no comment is selected.
        if (!LoginManager.getInstance().isLoggedIn()) {
            ToastUtil.showToast("未登录");
            return;
        }

        HealthComment feed = (HealthComment) ((Adapter) parent.getAdapter())
                .getItem(position);
        if (feed == null || feed.commentAuthor == null) {
            return;
        }
        Logger.info(tag, "commentAuthor = " + feed.commentAuthor);
        replyId = feed.commentId;
        String user = String.valueOf(LoginManager.getInstance().user.id);

        // Only comments whose del flag is 0 open the dialog; the stored position is the clicked
        // list position minus two.
        if (feed.del == 0) {
            this.selectedPos = position - 2;
            // Delete is offered to the comment's author and to the topic owner; the ids are
            // compared as strings.
            if (feed.commentAuthorId.equals(user) || user.equals(String.valueOf(masterUid))) {
                showReplyDialog(feed.commentAuthor, true);
            } else
                showReplyDialog(feed.commentAuthor, false);
        }

    }


    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the screen returns, so the id is read again and the whole topic
        // reloaded; a missing id defaults to 0.
        itemId = getIntent().getLongExtra("id", 0);
        // deleteFeedPos falls back to -1 when the intent carries no position.
        deleteFeedPos = getIntent().getIntExtra("delfeedpos", -1);
        shareUrl = "http://app.example/api/forum/health/share/" + itemId;
        loadDetail(itemId);
    }

}
