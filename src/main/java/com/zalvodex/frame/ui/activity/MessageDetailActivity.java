/*
 * Shows one forum post's detail screen and lets a signed-in user comment on it, reply to a chosen
 * comment, share it, or change account info, with all network traffic going through one Volley
 * queue built in onCreate. onStart reads the post id from the launching Intent and reloads the
 * first page every time the screen becomes visible. The replyId field is shared state between
 * selecting a comment and the next send: postComment attaches it as the reply target, and
 * shareForum needs it set before it does anything. Responses and errors are handled by separate
 * listener objects, each given this activity.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.ReciveMsgAdapter;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.callback.MultiCallback;
import com.zalvodex.frame.ui.callback.SingleCallback;
import com.zalvodex.frame.ui.dialog.CommentActionPopup;
import com.zalvodex.frame.ui.dialog.EditNickNamDialog;
import com.zalvodex.frame.ui.dialog.ShareDialog;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String tag = "ForumDetailActivity";
    private RelativeLayout mainView;
    private RelativeLayout titleBar;
    private ImageView backButton;
    private ImageView moreButton;
    private LinearLayout headerLayout;
    TextView titleView;
    private LinearLayout imageGroups;
    ImageView stickIcon;
    ImageView newIcon;
    TextView ownerNameView;
    TextView replyCountView;
    private ListView listView;
    private RelativeLayout bottomBar;
    EditText messageInput;
    private ImageView shareButton;
    private Button sendButton;
    List items;
    ReciveMsgAdapter adapter;
    private CommentActionPopup popupMenu;
    /**
     * Post id taken from the "id" Intent extra in onStart; it is both the comment's itemId and the
     * last segment of the share link.
     */
    long forumId;
    int masterUid;
    private RequestQueue requestQueue;
    /**
     * Page number for the detail request; loadDetail always resets it to 1.
     */
    private int page = 1;
    /**
     * Id of the comment being replied to, or the empty string when there is no reply target;
     * postComment and shareForum both test it against "".
     */
    String replyId = "";
    private Handler handler = new Handler();
    /**
     * These four helpers are built while fields are initialized, so each holds this activity
     * before onCreate runs.
     */
    private Runnable runnable = new ReloadDetailRunnable(this);
    private SingleCallback itemListener = new ReplyCallback(this);
    private MultiCallback popupListener = new InputBarListener(this);

    public MessageDetailActivity() {
    }

    /**
     * Must run after setContentView, because every lookup resolves against the
     * activity_message_detail layout; onCreate calls it before anything touches these fields.
     */
    public void initViews() {
        this.mainView = (RelativeLayout)this.findViewById(R.id.ll_mainview);
        this.titleBar = (RelativeLayout)this.findViewById(R.id.rl_title);
        this.backButton = (ImageView)this.findViewById(R.id.iv_back);
        this.moreButton = (ImageView)this.findViewById(R.id.iv_topic_more);
        this.headerLayout = (LinearLayout)this.findViewById(R.id.ly_header);
        this.titleView = (TextView)this.findViewById(R.id.tv_title);
        this.imageGroups = (LinearLayout)this.findViewById(R.id.ly_imagegroups);
        this.stickIcon = (ImageView)this.findViewById(R.id.iv_forum_stick);
        this.newIcon = (ImageView)this.findViewById(R.id.iv_forum_new);
        this.ownerNameView = (TextView)this.findViewById(R.id.tv_owner_name);
        this.replyCountView = (TextView)this.findViewById(R.id.tv_reply_count);
        this.listView = (ListView)this.findViewById(R.id.list);
        this.bottomBar = (RelativeLayout)this.findViewById(R.id.ry_message_bottom);
        this.messageInput = (EditText)this.findViewById(R.id.et_send_message);
        this.shareButton = (ImageView)this.findViewById(R.id.iv_share);
        this.sendButton = (Button)this.findViewById(R.id.btn_send_message);
    }

    /**
     * Gets the first page of the post and its replies, ten per page, as /detail/{id}/{page}/10;
     * for id 42 the path ends in /42/1/10.
     */
    public void loadDetail(long id) {
        this.page = 1;
        Logger.info("ForumDetailActivity", "ID = " + id);
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET, "http://api.example/bian/bar/forum/detail/" + id + "/" + this.page + "/10", null, new DetailHeaderListener(this), new EmptyErrorListener(this));
        // Caching is off so that every onStart fetches fresh replies.
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }

    /**
     * Builds the comment body from the input text, the stored forumId and masterUid, and the
     * signed-in user's id and nickname, then POSTs it; it reads LoginManager's user, so the caller
     * must have checked login first.
     */
    private void postComment(long id) {
        String content = this.messageInput.getText().toString();
        JSONObject j = new JSONObject();

        try {
            j.put("itemId", this.forumId);
            j.put("authorId", LoginManager.getInstance().user.id);
            j.put("author", LoginManager.getInstance().user.nickName);
            j.put("content", content);
            j.put("masterUID", this.masterUid);
            // With replyId "", the body has no replyId key and the comment goes to the post
            // itself.
            if(!this.replyId.equals("")) {
                j.put("replyId", this.replyId);
            }

            // Clearing the target here keeps the next comment from also being a reply unless a
            // comment is chosen again; if a put throws first, this line is skipped and replyId
            // keeps its value.
            this.replyId = "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.info("ForumDetailActivity", "json = " + j.toString());
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://api.example/bian/bar/forum/comment", j, new CommentSuccessListener(this), new CommentErrorListener(this));
        this.requestQueue.add(request);
    }

    /**
     * Sends a single user field, for example key "nickName", together with the user's id; the
     * value is also handed to the success listener.
     */
    public void updateUserInfo(String key, String value) {
        JSONObject j = new JSONObject();

        try {
            j.put(key, value);
            j.put("id", LoginManager.getInstance().user.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.info("ForumDetailActivity", "json = " + j.toString());
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://api.example/bian/user/info", j, new NicknameUpdateListener3(this, value), new NetworkErrorListener3(this));
        request.setShouldCache(false);
        this.requestQueue.add(request);
    }

    /**
     * Does nothing but show a toast unless a comment is selected; otherwise it sends a DELETE to
     * that comment's /mask endpoint.
     */
    private void shareForum() {
        if(this.replyId.equals("")) {
            ToastUtil.showToast("未选择回复楼数");
        } else {
            TokenJsonRequest request = new TokenJsonRequest(Request.Method.DELETE, "http://api.example/bian/bar/forum/comment/" + this.replyId + "/mask", (JSONObject)null, new DeleteCommentListener(this), new DeleteCommentErrorListener(this));
            request.setShouldCache(false);
            this.requestQueue.add(request);
        }
    }

    /**
     * Only hides the keyboard when some view holds focus, because the window token comes from the
     * focused view.
     */
    final void hideKeyboard() {
        InputMethodManager imm;
        if(this.getCurrentFocus() != null) {
            imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }

    }


    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, 2);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The more and send buttons both route signed-out users to LoginActivity instead of acting.
     */
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.iv_back:
                this.onBackPressed();
                break;
            case R.id.iv_topic_more:
                if(!LoginManager.getInstance().isLoggedIn()) {
                    this.startActivity(new Intent(this, LoginActivity.class));
                } else {
                    this.popupMenu.showAt(this.moreButton);
                }
                break;
            case R.id.iv_share:
                // The post title is used as both the share title and the share text, and the link
                // is built from forumId.
                new ShareDialog(this, this.titleView.getText().toString(), this.titleView.getText().toString(), "http://api.example/app/forum/bar/share/" + this.forumId, R.drawable.ic_share_zalvodex).show();
                break;
            case R.id.btn_send_message:
                if(!LoginManager.getInstance().isLoggedIn()) {
                    this.startActivity(new Intent(this, LoginActivity.class));
                } else if(StringUtil.isBlank(LoginManager.getInstance().user.nickName)) {
                    EditNickNamDialog dialog = new EditNickNamDialog(this);
                    dialog.setListener(new NicknameInputListener2(this));
                    dialog.show();
                } else {
                    // postComment reads the input text synchronously, so the field has to be
                    // cleared after this call and not before, or an empty comment would be sent.
                    this.postComment(this.forumId);
                    this.messageInput.setText("");
                    this.messageInput.setHint("评论:");
                    this.hideKeyboard();
                }
        }

    }

    /**
     * The adapter wraps the same items list that is kept here, so the list and what the ListView
     * shows stay one object.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_message_detail);
        this.initViews();
        this.items = new ArrayList();
        this.adapter = new ReciveMsgAdapter(this, this.items);
        this.listView.setOnItemClickListener(this);
        this.listView.setAdapter(this.adapter);
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.moreButton.setOnClickListener(this);
        this.sendButton.setOnClickListener(this);
        this.popupMenu = new CommentActionPopup(this);
        this.popupMenu.setActionListener(this.popupListener);
        // The queue is created last, after the views it serves; loadDetail in onStart depends on
        // it being set.
        this.requestQueue = Volley.newRequestQueue(this);
    }

    /**
     * Signed-out users only see a toast; for signed-in users the tapped row is looked up through
     * the parent's adapter.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(!LoginManager.getInstance().isLoggedIn()) {
            ToastUtil.showToast("未登录");
        } else {
            ReciveMsgDetailItem item = (ReciveMsgDetailItem)((Adapter)parent.getAdapter()).getItem(position);
        }

    }

    protected void onStart() {
        super.onStart();
        Intent intent = this.getIntent();
        // A missing extra gives 0L, and a detail request is still sent for id 0.
        this.forumId = intent.getLongExtra("id", 0L);
        Logger.info("ForumDetailActivity", "ID = " + this.forumId);
        this.loadDetail(this.forumId);
    }
}
