/*
 * Header with four tappable entries. Each tap logs its own analytics event and starts the matching
 * screen. onFinishInflate binds the child views and then registers this header as the click
 * listener for the four entry layouts.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.ForumActivity;
import com.zalvodex.frame.ui.activity.GameActivity;
import com.zalvodex.frame.ui.activity.HealthyActivity;
import com.zalvodex.frame.ui.activity.JokeActivity;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class ShitShowActivityHeader extends LinearLayout implements View.OnClickListener {

    private final String TAG = "ShitShowActivityHeader";
    /**
     * Kept from the constructor and used to start each activity from onClick.
     */
    private Context mContext;
    private LinearLayout forumLayout;
    private ImageView forumIcon;
    private LinearLayout healthLayout;
    private ImageView healthIcon;
    private LinearLayout jokeLayout;
    private ImageView jokeIcon;
    private LinearLayout gameLayout;
    private ImageView gameIcon;

    public ShitShowActivityHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public ShitShowActivityHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ShitShowActivityHeader(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The icons are looked up too, but only the four layouts get click listeners.
     */
    public void bindViews() {
        forumLayout = (LinearLayout) findViewById(R.id.ly_forum);
        forumIcon = (ImageView) findViewById(R.id.iv_forum_icon);
        healthLayout = (LinearLayout) findViewById(R.id.ly_health);
        healthIcon = (ImageView) findViewById(R.id.iv_health_icon);
        jokeLayout = (LinearLayout) findViewById(R.id.ly_joke);
        jokeIcon = (ImageView) findViewById(R.id.iv_joke_icon);
        gameLayout = (LinearLayout) findViewById(R.id.ly_game);
        gameIcon = (ImageView) findViewById(R.id.iv_game_icon);
    }

    @Override
    public void onClick(View view) {
        // Any view other than the four entry layouts falls through to default and is ignored.
        switch (view.getId()) {
        case R.id.ly_forum:
            Logger.logEvent(AnalyticsEvent.ShitHallForum);
            Intent intentForum = new Intent(mContext, ForumActivity.class);
            mContext.startActivity(intentForum);
            break;
        case R.id.ly_health:
            Logger.logEvent(AnalyticsEvent.ShitHallHealth);
            Intent intentHealth = new Intent(mContext, HealthyActivity.class);
            mContext.startActivity(intentHealth);
            break;
        case R.id.ly_joke:
            Logger.logEvent(AnalyticsEvent.ShitHallJoke);
            Intent intentJoke = new Intent(mContext, JokeActivity.class);
            mContext.startActivity(intentJoke);
            break;
        case R.id.ly_game:
            Logger.logEvent(AnalyticsEvent.ShitHallGame);
            Intent intentGame = new Intent(mContext, GameActivity.class);
            mContext.startActivity(intentGame);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // bindViews must come first, or the setOnClickListener calls below would act on unassigned
        // fields.
        bindViews();
        forumLayout.setOnClickListener(this);
        healthLayout.setOnClickListener(this);
        jokeLayout.setOnClickListener(this);
        gameLayout.setOnClickListener(this);
    }

}
