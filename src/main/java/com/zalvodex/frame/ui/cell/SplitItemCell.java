/*
 * A feed list cell that shows one Splite entry: avatar, name, sex icon, content, relative time,
 * praise state and count. Tapping its praise area sends a praise request. onFinishInflate looks up
 * the child views and wires the praise click, so bindFeed can only run after inflation. sendPraise
 * posts the feed id, with either the user id or the device serial, through a request queue shared
 * by all cells. SplitItemPraiseListener then flips the praise state and count on the cell, while
 * SplitItemErrorListener shows a failure toast.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.AppConstants;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SplitItemCell extends LinearLayout implements View.OnClickListener {
    private static RequestQueue requestQueue;
    private final String TAG = "SplitItemCell";
    /**
     * Package-visible so SplitItemPraiseListener can read and update the praise flag and count
     * after a reply. It is set only by bindFeed.
     */
    Splite feed;
    private SplitItemCell mainView;
    private RoundedNetImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView contentView;
    /**
     * Package-visible, like praiseCountView, so the praise listener can update the icon and count
     * text.
     */
    ImageView praiseIcon;
    TextView praiseCountView;
    private ImageView sexView;
    private LinearLayout praiseLayout;
    private View lineView;
    private boolean enabled = true;

    public SplitItemCell(Context context) {
        super(context);
    }

    public SplitItemCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplitItemCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Must run after the layout's children exist, which is why onFinishInflate calls it. Each
     * lookup casts to the expected view type, so a layout with different ids or types fails here.
     */
    public void bindViews() {

        mainView = (SplitItemCell) findViewById(R.id.ll_mainview);
        avatarView = (com.zalvodex.ui.rounding.RoundedNetImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        lineView = (View) findViewById(R.id.view_line);
        contentView = (TextView) findViewById(R.id.tv_content);
        sexView = (ImageView) findViewById(R.id.iv_sex);
        praiseLayout = (LinearLayout) findViewById(R.id.ly_praise);
        praiseIcon = (ImageView) findViewById(R.id.iv_praise);
        praiseCountView = (TextView) findViewById(R.id.tv_praise_count);
    }

    /**
     * A null feed is ignored, leaving the views and the stored feed from the previous bind
     * unchanged.
     */
    public void bindFeed(Splite feed, ImageLoader listener) {
        if (feed != null) {
            this.feed = feed;
            avatarView.setImageUrl(this.feed.avatar, listener);
            nameView.setText(StringUtil.unescapeHtml(this.feed.nickname));
            // Sex 1 shows the male icon, and every other value shows the female icon.
            if (this.feed.sex == 1) {
                sexView.setBackgroundResource(R.drawable.ic_sex_man);
            } else {
                sexView.setBackgroundResource(R.drawable.ic_sex_woman);
            }
            // isrecommend 0 means not yet praised, and any other value shows the praised icon.
            if (this.feed.isrecommend == 0) {
                //未点赞的状态
                praiseIcon.setImageResource(R.drawable.ic_disagree);
            } else {
                //点赞的状态
                praiseIcon.setImageResource(R.drawable.ic_agree);
            }
            contentView.setText(StringUtil.unescapeHtml(this.feed.content));
            praiseCountView.setText(this.feed.recommends + "");
            // createTime is in seconds. It is widened to long before the multiply by 1000, so the
            // millisecond value cannot overflow an int.
            timeView.setText(DateUtil.formatRelativeTime(((long) this.feed.createTime)
                    * 1000));
            lineView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送点赞请求
     */
    public void sendPraise() {
        // Created once on the first send and shared by the later sends of all cells.
        if (requestQueue == null) {
            // The application context is used, so the shared queue does not keep the first cell's
            // activity alive.
            requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        }
        // The body carries the feed id, plus the user id when logged in or the device serial
        // otherwise.
        JSONObject json = new JSONObject();
        try {
            if (LoginManager.getInstance().isLoggedIn()) {
                json.put("uid", LoginManager.getInstance().user.id);
            } else {
                json.put("sn", AppConstants.deviceSn);
            }
            json.put("id", feed.id);
        } catch (JSONException e) {
            // A JSON failure is only printed. The request is still built and sent with whatever
            // fields were already put.
            e.printStackTrace();
        }
        Logger.info(TAG, "json = " + json.toString());
        // The same endpoint serves both praise and unpraise. The success listener picks the new
        // state from the cell's current feed flag.
        TokenJsonRequest praise = new TokenJsonRequest(Request.Method.POST,
                "https://api.example/feed/act/tucao/zan", json,
                new SplitItemPraiseListener(this), new SplitItemErrorListener(
                this));
        requestQueue.add(praise);
    }

    @Override
    public void onClick(View v) {
        // Only the praise area has a click action, and other ids are ignored.
        switch (v.getId()) {
            case R.id.ly_praise:
                sendPraise();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in the layout editor, where view lookups and click wiring are not needed.
        if (!isInEditMode()) {
            bindViews();
            avatarView.setDefaultImageResId(R.drawable.ic_system_avatar);
            // The cell is its own click listener, and taps are routed through onClick by view id.
            praiseLayout.setOnClickListener(this);
        }
    }

}
