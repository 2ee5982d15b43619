/*
 * Shows one forum topic with its comments and lets a signed-in user reply, delete a reply or the
 * topic, and share it. onCreate builds the list, header, popup and Volley queue; onStart reads the
 * topic id from the intent and calls loadTopic, and pull-to-refresh and load-more come back
 * through the XListViewListener methods. Every request is a TokenJsonRequest whose result goes to
 * a separate listener object given this activity. replyId is the shared selection: a comment tap
 * sets it, then sendComment or deleteFloor reads it. onDestroy cancels all pending requests and
 * stops the queue.
 */
package com.zalvodex.frame.ui.activity;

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
import com.zalvodex.frame.adapter.ForumCommentAdapter;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ForumComment;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.callback.MultiCallback;
import com.zalvodex.frame.ui.callback.SingleCallback;
import com.zalvodex.frame.ui.cell.ForumDetailHeader;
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
 * 树洞帖子详情页
 *
 * @see com.zalvodex.ui.refresh.XListViewListener
 * @see com.zalvodex.ui.refresh.XListView
 */
public class ForumDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListViewListener {


    private Button sendButton;

    ForumDetailHeader headerView;

    List comments;
    ForumCommentAdapter adapter;

    private CommentActionPopup topicMoreMenu;

    LoadingDialog loadingDialog;

    /**
     * Compared with the signed-in user's id to decide who may delete the topic and any reply, and
     * sent as masterUID with each comment.
     */
    int masterUid;

    public String shareTitle;
    public String shareContent;
    public String shareUrl;
    public String shareImageUrl;
    public int shareType;

    private RequestQueue requestQueue;

    /**
     * Filled in onStart from the "id" extra, defaulting to 0 when the extra is missing.
     */
    long topicId;

    DataStatusView statusController;


    private RelativeLayout mainView;

    private RelativeLayout titleBar;

    private RelativeLayout contentLayout;

    private ImageView backView;

    private ImageView moreView;

    XListView listView;


    private RelativeLayout bottomLayout;

    EditText commentInput;
    private ImageView shareView;


    private final String TAG = "ForumDetailActivity";

    /** 缓存跳转过来的树洞帖子删除参数 */
    int delPos = -1;
    /**
     * Read from the "delfeedpos" extra in onStart, defaulting to -1.
     */
    int delFeedPos = -1;

    int counter = 0;
    /**
     * Passed unchanged to ShareDialog together with the share* fields.
     */
    public int shareMode = 1;

    /** 上拉加载更多回顾参数 */
    private int page = 1;
    long lastId = -1;

    /** 发帖参数 */
    int delIndex = -1;
    /**
     * An empty string means no comment is selected; onItemClick sets it to the tapped comment's
     * id.
     */
    String replyId = "";

    private Handler handler = new Handler();
    private Runnable refreshTask = new ForumDetailRefreshRunnable(this);

    /**
     * 显示删除回复菜单
     *
     * @param user            评论作者
     * @param isCanDelete     是否能删除
     */
    void showForumSelectDialog(String user, boolean isCanDelete) {
        // Each listener receives this activity, and the reply listener also receives the author
        // name.
        ForumSelectDialog selectDialog = new ForumSelectDialog(this, new ForumReplyDialogListener(this, user), new ForumSelectRefreshListener(this), new ForumSelectDismissListener(this));
        // Users who may not delete only see the dialog's other actions.
        if (!isCanDelete) {
            selectDialog.hideDeleteButton();
        }
        selectDialog.show();
    }

    /**
     * 发送评论
     */
    private void sendComment(long itemId) {

        String content = commentInput.getText().toString();
        commentInput.setText(content);
        JSONObject json = new JSONObject();
        try {
            // The body always uses topicId; the itemId argument is not read.
            json.put("itemId", topicId);
            json.put("authorId", LoginManager.getInstance().user.id);
            json.put("author", LoginManager.getInstance().user.nickName);
            json.put("content", content);
            json.put("masterUID", masterUid);

            // Only a selected comment turns the post into a reply.
            if (!replyId.equals("")) {
                json.put("replyId", replyId);
            }
            // Clearing the selection makes the next send a top-level comment unless another row is
            // tapped first.
            replyId = "";

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "json = " + json.toString());
        // The dialog is created once and reused for later sends.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setMessageText("评论中...");
        loadingDialog.show();
        TokenJsonRequest jsonRequest = new TokenJsonRequest(Request.Method.POST, "http://api.example/app/bar/forum/comment", json, new ForumReplyResponseListener(this), new ForumReplyErrorListener(this));
        requestQueue.add(jsonRequest);
    }

    /**
     * 删除回复
     */
    final void deleteFloor() {
        // Deleting needs a comment chosen through onItemClick first.
        if (replyId.equals("")) {
            ToastUtil.showToast("未选择删除楼数");
        } else {
            TokenJsonRequest jsonRequest = new TokenJsonRequest(Request.Method.DELETE, "http://api.example/app/bar/forum/comment/" + replyId + "/mask", null, new ForumDeleteResponseListener(this), new ForumDeleteErrorListener(this));
            // Turning off Volley's cache makes each response come from the network.
            jsonRequest.setShouldCache(false);
            requestQueue.add(jsonRequest);
        }
    }

    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        // Without focus there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            0);
    }

    /**
     * 发贴人删除发贴
     */
    final void deleteTopic() {
        // The URL contains the topic id and the current user's id, so a logged-in user must exist.
        TokenJsonRequest jsonRequest = new TokenJsonRequest(Request.Method.DELETE, "http://api.example/app/bar/forum/" + topicId + "/" + LoginManager.getInstance().user.id, null, new ForumSelfDeleteListener(this), new ForumRemoveErrorListener(this));
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);
    }

    /**
     * 绑定组件
     */
    public void bindViews() {

        // findViewById only works after setContentView; onCreate calls this right after it.
        mainView = (RelativeLayout) findViewById(R.id.ll_mainview);

        titleBar = (RelativeLayout) findViewById(R.id.rl_title);

        backView = (ImageView) findViewById(R.id.iv_back);

        moreView = (ImageView) findViewById(R.id.iv_topic_more);

        listView = (XListView) findViewById(R.id.list);

        bottomLayout = (RelativeLayout) findViewById(R.id.ry_forum_bottom);
        contentLayout = (RelativeLayout) findViewById(R.id.ry_content);

        commentInput = (EditText) findViewById(R.id.et_send_message);

        shareView = (ImageView) findViewById(R.id.iv_share);

        sendButton = (Button) findViewById(R.id.btn_send_forum);

    }


    /**
     * 初始化数据详情
     */
    public void loadTopic(long id) {
        // A full reload sets the paging counter back to the first page.
        page = 1;
        Logger.info(TAG, "Const.ForumDetailUrl+id = http://api.example/app/bar/forum/detail/" + id);
        TokenJsonRequest topicRequest = new TokenJsonRequest(Request.Method.GET, "http://api.example/app/bar/forum/ndetail/" + id, null, new ForumHeaderSuccessListener(this), new ForumHeaderErrorListener(this));
        topicRequest.setShouldCache(false);
        requestQueue.add(topicRequest);
    }

    /**
     * Posts a single user field plus the user id; the success listener is handed the new value.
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
        TokenJsonRequest jsonRequest = new TokenJsonRequest(Request.Method.POST, "http://api.example/app/user/info", json, new NicknameUpdateListener2(this, value), new NetworkErrorListener2(this));
        jsonRequest.setShouldCache(false);
        requestQueue.add(jsonRequest);
    }


    /**
     * 头部与菜单回调
     */
    private SingleCallback headerCallback = new LandlordReplyListener(this);
    private MultiCallback moreMenuCallback = new ForumOptionsListener(this);


    /**
     * 刷新树洞贴
     */
    @Override
    public void onRefresh() {
        // Refreshing reloads the whole topic by its id.
        loadTopic(topicId);
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        loadMoreComments();
    }

    public void loadMoreComments() {
        // page grows on every call, even when no request is sent.
        page++;
        int length = comments.size();
        // With no comments there is no cursor, so the list stops both spinners and disables
        // load-more.
        if (length < 1) {
            listView.stopRefresh(new int[0]);
            listView.stopLoadMore();
            listView.setPullLoadEnable(false);
        } else {
            Logger.info(TAG, "getMoreData URL = http://api.example/app/bar/forum/ncomments/" + topicId + "/" + ((ForumComment) comments.get(length - 1)).commentId);
            // The last loaded comment's id is the cursor: with 20 comments,
            // comments.get(19).commentId is appended to the URL.
            String lastCommentId = ((ForumComment) comments.get(length - 1)).commentId;
            TokenJsonRequest commentRequest = new TokenJsonRequest(Request.Method.GET, "http://api.example/app/bar/forum/ncomments/" + topicId + "/" + lastCommentId, null, new ForumMoreSuccessListener(this), new ForumRefreshErrorListener2(this));
            commentRequest.setShouldCache(false);
            requestQueue.add(commentRequest);
        }
    }

    /**
     * Shows the soft keyboard if it is hidden and hides it if it is shown.
     */
    public void toggleKeyboard() {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onBackPressed() {
        // The default handling runs first, then backToMain.
        super.onBackPressed();
        backToMain();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Sending needs a login and a nickname; a blank nickname opens the nickname dialog,
            // and blank text only shows a toast.
            case R.id.btn_send_forum:
                if (LoginManager.getInstance().isLoggedIn()) {
                    if (StringUtil.isBlank(LoginManager.getInstance().user.nickName)) {
                        EditNickNamDialog nickNameDialog = new EditNickNamDialog(this);
                        nickNameDialog.setListener(new NicknameInputListener(this));
                        nickNameDialog.show();
                    } else {
                        //已经登录
                        Logger.logEvent(AnalyticsEvent.ShitBarFeedReply);
                        if (StringUtil.isBlank(commentInput.getText().toString())) {
                            ToastUtil.showToast(AppBootstrap.getResourceString(R.string.send_reply_null));
                        } else {
                            // sendComment reads the input itself, so it must run before the field
                            // is cleared below.
                            sendComment(topicId);
                            commentInput.setText("");
                            commentInput.setHint("评论:");
                            hideKeyboard();
                        }
                    }
                } else {
                    //跳转到登录界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_topic_more:
                if (LoginManager.getInstance().isLoggedIn()) {
                    // The delete entry is shown only to the topic's author.
                    if (masterUid == LoginManager.getInstance().user.id) {
                        topicMoreMenu.setDeleteVisible(true);
                    } else {
                        topicMoreMenu.setDeleteVisible(false);
                    }
                    // A second tap on the more icon closes the popup.
                    if (!topicMoreMenu.isShowing()) {
                        topicMoreMenu.showAt(moreView);
                    } else {
                        topicMoreMenu.dismiss();
                    }
                } else {
                    //跳转到登录界面
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.iv_share:
                // The share fields hold whatever was last assigned; shareUrl is built in onStart.
                ShareDialog shareDialog = new ShareDialog(this, shareTitle, shareContent, shareUrl, shareType, shareImageUrl, shareMode, topicId);
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forum_detail);

        //绑定组件
        bindViews();


        //初始化数据列表数据
        comments = new ArrayList();
        adapter = new ForumCommentAdapter(this, comments);

        // Inflated with no parent, then added as a list header before the adapter is set.
        headerView = (ForumDetailHeader) LayoutInflater.from(this).inflate(R.layout.header_topic_title, null);
        headerView.setCallBack(headerCallback);
        listView.addHeaderView(headerView);

        View view = new View(this);
        // A 7 dp spacer: at density 2.0 it is 14 px tall. It is passed as not selectable, so taps
        // on it are ignored.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) (7.0f * getResources().getDisplayMetrics().density)));
        listView.addFooterView(view, null, false);

        listView.setOnItemClickListener(this);

        XFooterView footerView = new XFooterView(this);
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // Auto-loading lets load-more start without a pull gesture.
        listView.setAutoLoadEnable(true);

        listView.setAdapter(adapter);


        statusController = new DataStatusView(this, contentLayout);
        // The status view covers contentLayout with a loading state until a response arrives.
        statusController.showLoading();
        statusController.setErrorClickListener(new ForumRetryClickListener(this));
        statusController.setNullClickListener(new ForumEmptyRetryClickListener(this));


        backView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        topicMoreMenu = new CommentActionPopup(this);
        topicMoreMenu.setActionListener(moreMenuCallback);


        // The queue is created at the end of onCreate; onStart runs after onCreate, so loadTopic
        // always finds it.
        requestQueue = Volley.newRequestQueue(this);

    }

    @Override
    protected void onDestroy() {
        // A filter that returns true matches every request, so all pending ones are cancelled and
        // their listeners do not run on a destroyed activity.
        if (requestQueue != null) {
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // A tap while logged out only shows a toast.
        if (!LoginManager.getInstance().isLoggedIn()) {
            ToastUtil.showToast("未登录");
        } else {
            Adapter adapter = parent.getAdapter();
            // The parent adapter counts header and footer rows; those positions give no
            // ForumComment, so the null check below skips them.
            ForumComment comment = (ForumComment) adapter.getItem(i);
            if (comment != null && comment.commentAuthor != null) {
                // A tapped row is selected even if it is masked, so replyId may change although no
                // dialog opens.
                replyId = comment.commentId;
                String uid = String.valueOf(LoginManager.getInstance().user.id);
                // Only comments whose del is 0 open the dialog.
                if (comment.del == 0) {
                    // Stores the position minus two, so a tap on position 5 stores 3.
                    delIndex = i - 2;
                    // Delete is offered when the comment is the user's own, with ids compared as
                    // strings, or when the user wrote the topic.
                    if (!comment.commentAuthorId.equals(uid) && LoginManager.getInstance().user.id != masterUid) {
                        showForumSelectDialog(comment.commentAuthor, false);
                    } else {
                        showForumSelectDialog(comment.commentAuthor, true);
                    }

                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the topic is reloaded whenever
        // the user returns to it.
        topicId = getIntent().getLongExtra("id", 0L);
        delPos = getIntent().getIntExtra("delpos", -1);
        delFeedPos = getIntent().getIntExtra("delfeedpos", -1);
        Logger.info(TAG, "getLongExtra = " + topicId);
        // The share link is built from the topic id read above.
        shareUrl = "http://api.example/app/forum/bar/share/" + topicId;
        loadTopic(topicId);
    }
}
