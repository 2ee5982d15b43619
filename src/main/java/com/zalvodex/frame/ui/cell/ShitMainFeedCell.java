/*
 * Shows one feed post as a card, with avatar, name, time, title, summary, an optional cover and up
 * to five liker avatars with a count, and lets a logged-in user like or unlike the post. After
 * inflation, onFinishInflate finds the child views and attaches the request queue shared by all
 * cells. bindFeed then fills the card from a ShitHallFeed. It can run again on the same cell, so
 * it resets every per-feed field. A tap on the like icon either opens the login screen or posts a
 * praise request, plays the icon change, flips the local like state, updates the count text and
 * avatar slots, and tells MultiActionHub the new state and the cell's position.
 */
package com.zalvodex.frame.ui.cell;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.ui.NetworkImageView;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.event.MultiActionHub;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.activity.LoginActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ShitMainFeedCell extends LinearLayout implements View.OnClickListener {

    private RoundedNetImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private TextView titleView;

    private TextView shareContentView;
    private NetworkImageView coverView;
    ImageView likeView;

    private RelativeLayout commentLayout;
    private LinearLayout commentUserLayout;
    private TextView recommendNumView;

    /**
     * Current like state. bindFeed sets it from feed.praise and each like tap flips it.
     */
    private boolean liked = false;

    /**
     * feedPid, feedId and feedType are only read by sendPraise, where they become path segments of
     * the praise request.
     */
    private long feedPid = -1;
    // 闻点子 Id
    private long feedId = -1;
    // 闻点子类型
    private int feedType = 1;
    /**
     * Five avatar slots, filled by bindViews. Index i always shows praiseUsers.get(i).
     */
    private RoundedNetImageView[] praiseUserViews = new RoundedNetImageView[5];
    private ImageLoader imageLoader;
    /**
     * The list position given to bindFeed, passed on to MultiActionHub on every like or unlike.
     */
    private int position = 0;
    /**
     * Running like count. bindFeed copies it from the feed, then each tap adds or subtracts one
     * locally, with no server round trip.
     */
    private int praiseCount = 0;
    /**
     * Avatar URLs currently shown, in slot order. Used to check whether the user's own avatar is
     * already there before adding or removing it.
     */
    private List praiseUsers = new ArrayList<String>();
    private ShitMainFeedCell mMainView;
    /**
     * Points at the static sRequestQueue so every cell sends through one Volley queue.
     */
    private RequestQueue mRequestQueue;
    private static RequestQueue sRequestQueue;
    /**
     * The logged-in user's avatar URL, refreshed only on a bind while logged in. It is compared
     * against praiseUsers on each tap.
     */
    private String currentUserAvatar;

    public ShitMainFeedCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShitMainFeedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShitMainFeedCell(Context context) {
        super(context);
    }

    /**
     * Called before liked is flipped, so the argument is the new state. true plays the like
     * animation. false means liked is still true here, which selects the unlike drawable.
     */
    private void refreshLikeIcon(boolean changed) {
        if (changed) {

            final AnimatorSet set = new AnimatorSet();
            final ObjectAnimator rotation = ObjectAnimator.ofFloat(likeView,
                    "rotation", 0, 360);
            rotation.setDuration(300);
            rotation.setInterpolator(Const.ACCELERATE_INTERPOLATOR);
            final ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(
                    likeView, "scaleX", 0.2f, 1f);
            scaleXAnimator.setDuration(300);
            scaleXAnimator.setInterpolator(Const.OVERSHOOT_INTERPOLATOR);
            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(
                    likeView, "scaleY", 0.2f, 1f);
            scaleYAnimator.setDuration(300);
            scaleYAnimator.setInterpolator(Const.OVERSHOOT_INTERPOLATOR);

            scaleYAnimator.addListener(new MainFeedLikeAnimListener(this));
            // The rotation runs first: 0 to 360 degrees over 300 ms. Then X and Y scale grow
            // together from 0.2 to 1 with overshoot, another 300 ms, for about 600 ms in total.
            set.play(rotation);
            set.play(scaleXAnimator).with(scaleYAnimator).after(rotation);

            set.addListener(new MainFeedAnimEndListener(this));

            set.start();
        } else {
            // 取消赞
            if (liked) {
                likeView.setImageResource(R.drawable.ic_shit_feed_unlike);
            } else {
                likeView.setImageResource(R.drawable.ic_shit_feed_like);
            }
        }
    }

    /**
     * Counts below 5 use the plain form and counts of 5 or more get the leading 等. For example, 3
     * gives "3 人赞过" and 7 gives "等 7 人赞过".
     */
    public String formatPraiseCount(int praiseCount) {
        if (praiseCount < 5) {
            return praiseCount + " 人赞过";
        }
        return "等 " + praiseCount + " 人赞过";
    }

    /**
     * Must run before any other method touches the view fields. onFinishInflate calls it first.
     */
    public void bindViews() {
        mMainView = ((ShitMainFeedCell) findViewById(R.id.ll_mainview));
        avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);
        titleView = (TextView) findViewById(R.id.tv_title);

        shareContentView = (TextView) findViewById(R.id.tv_share_content);
        coverView = (NetworkImageView) findViewById(R.id.iv_image);
        likeView = (ImageView) findViewById(R.id.iv_like);
        commentLayout = (RelativeLayout) findViewById(R.id.ly_comment);
        commentUserLayout = (LinearLayout) findViewById(R.id.ly_comment_user);
        praiseUserViews[0] = (RoundedNetImageView) findViewById(R.id.iv_comment_user);
        praiseUserViews[1] = (RoundedNetImageView) findViewById(R.id.iv_comment_user1);
        praiseUserViews[2] = (RoundedNetImageView) findViewById(R.id.iv_comment_user2);
        praiseUserViews[3] = (RoundedNetImageView) findViewById(R.id.iv_comment_user3);
        praiseUserViews[4] = (RoundedNetImageView) findViewById(R.id.iv_comment_user4);
        recommendNumView = (TextView) findViewById(R.id.tv_recommend_num);
    }

    public void bindFeed(ShitHallFeed feed, ImageLoader imageLoader, int position) {
        this.feedType = feed.ftype;
        this.feedPid = feed.pid;
        this.feedId = feed.id;
        this.position = position;
        // Cleared because the cell can be rebound to another feed. Old URLs would otherwise decide
        // which slots the own-avatar logic uses.
        praiseUsers.clear();
        this.imageLoader = imageLoader;
        if (LoginManager.getInstance().isLoggedIn()) {
            currentUserAvatar = LoginManager.getInstance().user.avatar;
        }
        // A praise value of 1 means liked. Any other value leaves liked false.
        if (feed.praise == 1) {
            liked = true;
        } else {
            liked = false;
        }

        // The URL is handed to the image view before the blank check, and a blank cover then hides
        // the image area completely.
        coverView.setImageUrl(feed.cover, imageLoader);
        if (StringUtil.isBlank(feed.cover)) {
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }
        avatarView.setImageUrl(feed.avatar, imageLoader);

        nameView.setText(feed.nickname);
        timeView.setText(DateUtil.formatDate(feed.createTime));

        shareContentView.setText(feed.nutshell);
        titleView.setText(feed.title);
        if (feed.praiseUsers != null && feed.praiseUsers.size() > 0) {
            // At most the first five praiseUsers are shown, one a slot.
            int praiseCount = Math.min(feed.praiseUsers.size(), praiseUserViews.length);
            for (int i = 0; i < praiseCount; i++) {
                praiseUserViews[i].setVisibility(View.VISIBLE);
                praiseUserViews[i].setImageUrl((String) feed.praiseUsers.get(i), imageLoader);
                praiseUsers.add((String) feed.praiseUsers.get(i));
            }
            // Slots past the shown count are hidden so a rebound cell shows no avatars from its
            // previous feed.
            for (int i = praiseCount; i < 5; i++) {
                praiseUserViews[i].setVisibility(View.GONE);
            }
            // The text uses the feed's total praiseCount, not the number of avatars. Three avatars
            // with praiseCount 12 read "等 12 人赞过".
            recommendNumView.setText(formatPraiseCount(feed.praiseCount));
        } else {
            for (int i = 0; i < 5; i++) {
                praiseUserViews[i].setVisibility(View.GONE);
            }
            // With no praise users, the prompt text replaces the count whatever feed.praiseCount
            // holds.
            recommendNumView.setText("喜欢就赏个赞吧 >－< ");
        }
        this.praiseCount = feed.praiseCount;

        // The icon is chosen from feed.praise directly: 0 shows the unlike drawable and any other
        // value shows the like drawable.
        if (feed.praise == 0) {
            likeView.setImageResource(R.drawable.ic_shit_feed_unlike);
        } else {
            likeView.setImageResource(R.drawable.ic_shit_feed_like);
        }
    }

    @Override
    protected void onFinishInflate() {
        bindViews();
        // Placeholder drawable the cover view shows until its network image is available.
        coverView.setDefaultImageResId(R.drawable.ic_feed_default_hall);
        // Only the like icon is a click target on this card.
        likeView.setOnClickListener(this);

        // All cells share one Volley queue, created on first inflation.
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        }
        mRequestQueue = sRequestQueue;
    }

    /**
     * The path ends in user id, feedPid, feedId and feedType, so user 42, pid 7, id 1001 and type
     * 1 end in 42/7/1001/1. It reads LoginManager's user, so a logged-in user is a precondition,
     * which onClick checks before calling it. The same POST is sent for a like and an unlike tap.
     */
    public void sendPraise() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://app.example/api/hall/praise/");
        builder.append(LoginManager.getInstance().user.id).append("/").append(feedPid).append("/").append(feedId).append("/")
                .append(feedType);
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST,
                builder.toString(), null, new MainFeedResponseListener(this),
                new ShitMainFeedErrorListener(this));
        // Caching is turned off so each tap issues a fresh request rather than a cached response.
        request.setShouldCache(false);
        mRequestQueue.add(request);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_like:
            if (!LoginManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getContext().startActivity(intent);
            } else {
                // The request is queued before the local state changes. The response and error
                // listeners receive this cell.
                sendPraise();
                // liked用于记录当前状态
                refreshLikeIcon(!liked);
                liked = !liked;
                if (liked) {
                    Logger.logEvent(AnalyticsEvent.ShitHallPraiseMain);

                    MultiActionHub.notifyAllWithPair(1, position);

                    this.praiseCount++;
                    recommendNumView.setText(formatPraiseCount(praiseCount));
                    // The own avatar is added only if a slot is free and it isn't already shown.
                    // With three avatars shown, it goes into slot 3, the fourth.
                    if (praiseUsers.size() < 5
                            && !praiseUsers.contains(currentUserAvatar)) {
                        praiseUsers.add(currentUserAvatar);
                        praiseUserViews[praiseUsers.size() - 1]
                                .setVisibility(View.VISIBLE);
                        praiseUserViews[praiseUsers.size() - 1].setImageUrl(
                                currentUserAvatar, imageLoader);
                    }

                } else {
                    // Once the count reaches 0, the prompt text is shown again in place of "0
                    // 人赞过".
                    this.praiseCount--;
                    Logger.logEvent(AnalyticsEvent.ShitHallCancelPraiseMain);
                    if (praiseCount > 0) {
                        recommendNumView.setText(formatPraiseCount(praiseCount));
                    } else {
                        recommendNumView.setText("喜欢就赏个赞吧 >－< ");
                    }

                    MultiActionHub.notifyAllWithPair(0, position);

                    // 取消赞
                    if (praiseUsers.contains(currentUserAvatar)) {
                        // Removing the own avatar shifts later ones left, so all slots are redrawn
                        // from the list. For example, [a, me, b] becomes [a, b], with slots 0 and
                        // 1 shown and 2 to 4 hidden.
                        praiseUsers.remove(currentUserAvatar);
                        // This local shadows the field praiseCount. Here it is only the number of
                        // avatars left.
                        int praiseCount = praiseUsers.size();
                        for (int i = 0; i < praiseCount; i++) {
                            praiseUserViews[i].setVisibility(View.VISIBLE);
                            praiseUserViews[i].setImageUrl((String) praiseUsers.get(i),
                                    imageLoader);
                        }
                        for (int i = praiseCount; i < 5; i++) {
                            praiseUserViews[i].setVisibility(View.GONE);
                        }
                    }
                }

                break;
            }

        }

    }

    /**
     * Measurement is passed to LinearLayout unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
