/*
 * Shows one ordinary feed post as a card, with avatar, name, time, summary, an optional cover and
 * up to five liker avatars under a count, and handles the like toggle for a logged-in user.
 * onFinishInflate looks up child views and joins one static Volley queue shared by all instances.
 * bindFeed then copies the post's ids, like state, count and avatars into the views and fields,
 * and resets them on every call. A like tap either opens LoginActivity, or sends a praise POST and
 * then updates the icon, like state, count text and avatar slots locally while notifying
 * MultiActionHub with the new state and the list position.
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
public class ShitNormalFeedCell extends LinearLayout implements View.OnClickListener {

    private RoundedNetImageView avatarView;
    private TextView nameView;
    private TextView timeView;

    private TextView shareContentView;
    private NetworkImageView coverView;
    ImageView likeView;

    private RelativeLayout recommendLayout;
    private LinearLayout recommendUserLayout;
    private TextView recommendNumView;

    /**
     * Whether the post is liked now. bindFeed seeds it from feed.praise and every like tap inverts
     * it.
     */
    private boolean liked = false;
    /**
     * The post's pid, type and id, used only as path segments in sendPraise.
     */
    private long feedPid = -1;
    // 闻点子类型
    private int feedType = 1;
    // 闻点子Id
    private long feedId = -1;
    /**
     * The five liker avatar slots. Slot i mirrors recommendUsers.get(i).
     */
    private RoundedNetImageView[] recommendUserViews = new RoundedNetImageView[5];
    private ImageLoader imageLoader;
    /**
     * The adapter position given to bindFeed and forwarded to MultiActionHub on each tap.
     */
    private int position = 0;
    /**
     * Local count shown in the text, seeded from feed.praiseCount and moved by one per tap without
     * asking the server.
     */
    private int praiseCount = 0;
    /**
     * Avatar URLs in the order they sit in the slots. Used to place or remove the current user's
     * avatar.
     */
    private List recommendUsers = new ArrayList<String>();
    private LinearLayout mMainView;
    private RequestQueue mRequestQueue;
    /**
     * Created once from the application context and then reused by every instance, through
     * mRequestQueue.
     */
    private static RequestQueue sSharedRequestQueue;
    /**
     * Avatar URL of the logged-in user. It is only updated in bindFeed while logged in.
     */
    private String currentUserAvatar;

    public ShitNormalFeedCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ShitNormalFeedCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShitNormalFeedCell(Context context) {
        super(context);
    }

    /**
     * The caller passes the state the tap is moving to, before flipping liked. On false, liked is
     * still true, so the unlike drawable is set at once with no animation.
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
            scaleYAnimator.addListener(new ShitNormalLikeAnimListener(this));
            // After a 300 ms accelerating full rotation, the X and Y scale grow together from 0.2
            // to 1 with overshoot over another 300 ms.
            set.play(rotation);
            set.play(scaleXAnimator).with(scaleYAnimator).after(rotation);

            set.addListener(new ShitNormalAnimEndListener(this));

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
     * The cell may be rebound, so the avatar list is cleared and every slot's visibility is set
     * again below.
     */
    public void bindFeed(ShitHallFeed feed, ImageLoader imageLoader, int position) {
        this.feedType = feed.ftype;
        this.feedPid = feed.pid;
        this.feedId = feed.id;
        this.position = position;
        this.recommendUsers.clear();
        this.imageLoader = imageLoader;
        if (LoginManager.getInstance().isLoggedIn()) {
            currentUserAvatar = LoginManager.getInstance().user.avatar;

        }
        // Only a praise value of 1 counts as liked.
        if (feed.praise == 1) {
            liked = true;
        } else {
            liked = false;
        }

        coverView.setImageUrl(feed.cover, imageLoader);
        // A blank cover URL collapses the image area with GONE instead of leaving an empty frame.
        if (StringUtil.isBlank(feed.cover)) {
            coverView.setVisibility(View.GONE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }
        avatarView.setImageUrl(feed.avatar, imageLoader);

        nameView.setText(feed.nickname);
        timeView.setText(DateUtil.formatDate(feed.createTime));

        shareContentView.setText(feed.nutshell);
        if (feed.praiseUsers != null && feed.praiseUsers.size() > 0) {
            // At most the first five praiseUsers are shown, one a slot.
            int commentCount = Math.min(feed.praiseUsers.size(), recommendUserViews.length);
            for (int i = 0; i < commentCount; i++) {
                recommendUserViews[i].setVisibility(View.VISIBLE);
                recommendUsers.add((String) feed.praiseUsers.get(i));
                recommendUserViews[i].setImageUrl((String) feed.praiseUsers.get(i), imageLoader);
            }
            // Unused slots are hidden so a rebound cell drops the previous feed's avatars.
            for (int i = commentCount; i < 5; i++) {
                recommendUserViews[i].setVisibility(View.GONE);
            }
            // The count comes from feed.praiseCount, which can exceed the five avatars shown. For
            // example, 5 avatars with praiseCount 30 show "等 30 人赞过".
            recommendNumView.setText(formatPraiseCount(feed.praiseCount));
        } else {
            for (int i = 0; i < 5; i++) {
                recommendUserViews[i].setVisibility(View.GONE);
            }
            // With no praise users, the prompt string is shown in place of any count.
            recommendNumView.setText("喜欢就赏个赞吧 >－< ");
        }
        this.praiseCount = feed.praiseCount;
        // The icon follows feed.praise: 0 shows the unlike drawable and other values show the like
        // drawable.
        if (feed.praise == 0) {
            likeView.setImageResource(R.drawable.ic_shit_feed_unlike);
        } else {
            likeView.setImageResource(R.drawable.ic_shit_feed_like);
        }
    }

    /**
     * Below 5 the plain form is used, and from 5 up the 等 prefix is added. For example, 4 gives "4
     * 人赞过" and 5 gives "等 5 人赞过".
     */
    public String formatPraiseCount(int praiseCount) {
        if (praiseCount < 5) {
            return praiseCount + " 人赞过";
        }
        return "等 " + praiseCount + " 人赞过";
    }

    /**
     * Fills every view field. It has to run before bindFeed or onClick use them, so
     * onFinishInflate calls it first.
     */
    public void bindViews() {

        mMainView = (LinearLayout) findViewById(R.id.ll_mainview);
        avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        timeView = (TextView) findViewById(R.id.tv_time);

        shareContentView = (TextView) findViewById(R.id.tv_share_content);
        coverView = (NetworkImageView) findViewById(R.id.iv_image);

        recommendLayout = (RelativeLayout) findViewById(R.id.ly_recommend);
        recommendUserLayout = (LinearLayout) findViewById(R.id.ly_recommend_user);
        recommendUserViews[0] = (RoundedNetImageView) findViewById(R.id.iv_recommend_user);
        recommendUserViews[1] = (RoundedNetImageView) findViewById(R.id.iv_recommend_user1);
        recommendUserViews[2] = (RoundedNetImageView) findViewById(R.id.iv_recommend_user2);
        recommendUserViews[3] = (RoundedNetImageView) findViewById(R.id.iv_recommend_user3);
        recommendUserViews[4] = (RoundedNetImageView) findViewById(R.id.iv_recommend_user4);
        recommendNumView = (TextView) findViewById(R.id.tv_recommend_num);
        likeView = (ImageView) findViewById(R.id.iv_like);
    }

    @Override
    protected void onFinishInflate() {
        bindViews();
        coverView.setDefaultImageResId(R.drawable.ic_feed_default_hall);
        // The like icon is the only view given this click listener.
        likeView.setOnClickListener(this);

        if (sSharedRequestQueue == null) {
            sSharedRequestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
        }
        mRequestQueue = sSharedRequestQueue;

    }

    /**
     * Builds a POST path from user id, feedPid, feedId and feedType with no body, and adds it to
     * the shared queue without caching. It dereferences the logged-in user, so callers must check
     * login first, as onClick does. Every tap sends this same request, whether liking or unliking.
     */
    public void sendPraise() {
        StringBuilder builder = new StringBuilder();
        builder.append("https://app.example/api/hall/praise/");
        builder.append(LoginManager.getInstance().user.id).append("/").append(feedPid).append("/").append(feedId).append("/")
                .append(feedType);
        TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST,
                builder.toString(), null,
                new ShitNormalResponseListener(this),
                new ShitNormalErrorListener(this));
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
                // The request goes out first. The icon, state and counts below are updated locally
                // whatever the response.
                sendPraise();

                // liked用于记录当前状态
                refreshLikeIcon(!liked);
                liked = !liked;
                if (liked) {
                    Logger.logEvent(AnalyticsEvent.ShitHallPraiseFeed);

                    MultiActionHub.notifyAllWithPair(1, position);

                    this.praiseCount++;
                    recommendNumView.setText(formatPraiseCount(praiseCount));
                    // The user's own avatar is appended only while fewer than five are shown and
                    // it isn't already there. Its slot is the new list size minus one.
                    if (recommendUsers.size() < 5
                            && !recommendUsers.contains(currentUserAvatar)) {
                        recommendUsers.add(currentUserAvatar);
                        recommendUserViews[recommendUsers.size() - 1]
                                .setVisibility(View.VISIBLE);
                        recommendUserViews[recommendUsers.size() - 1].setImageUrl(
                                currentUserAvatar, imageLoader);
                    }

                } else {
                    // At 0 the prompt string replaces the count text.
                    this.praiseCount--;
                    Logger.logEvent(AnalyticsEvent.ShitHallCancelPraiseFeed);
                    if (praiseCount > 0) {
                        recommendNumView.setText(formatPraiseCount(praiseCount));
                    } else {
                        recommendNumView.setText("喜欢就赏个赞吧 >－< ");
                    }

                    MultiActionHub.notifyAllWithPair(0, position);

                    // 取消赞
                    if (recommendUsers.contains(currentUserAvatar)) {
                        // After removal, every remaining avatar is redrawn from slot 0 so the gap
                        // closes and trailing slots are hidden.
                        recommendUsers.remove(currentUserAvatar);
                        int recommendCount = recommendUsers.size();
                        for (int i = 0; i < recommendCount; i++) {
                            recommendUserViews[i].setVisibility(View.VISIBLE);
                            recommendUserViews[i].setImageUrl(
                                    (String) recommendUsers.get(i), imageLoader);
                        }
                        for (int i = recommendCount; i < 5; i++) {
                            recommendUserViews[i].setVisibility(View.GONE);
                        }
                    }
                }

            }
        }
    }

    /**
     * Measuring adds nothing beyond LinearLayout's own pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
