/*
 * Draws one game entry of a feed list and lets a logged-in user praise it or take the praise back.
 * onFinishInflate looks up the child views and wires the praise icon, so bind can then fill them
 * from a ShitHallFeed, keeping ids, the praise count and up to five praiser avatar URLs in fields.
 * A praise click posts to the server through a request queue shared by every cell of this class.
 * It then flips the liked state, updates the count text and avatar row, and animates or swaps the
 * icon at once without waiting for the reply. Each flip is also passed to MultiActionHub with the
 * bound position.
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

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.event.MultiActionHub;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.activity.LoginActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ShitGameFeedCell extends LinearLayout implements View.OnClickListener {

	private RoundedNetImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	ImageView praiseIcon;
	private RoundedNetImageView iconView;
	private TextView contentView;
	private ShitGameFeedCell mainView;
	/**
	 * True when the current user has praised this feed; bind sets it only from feed.praise == 1,
	 * and each praise click flips it after animatePraise has read the old value.
	 */
	private boolean liked = false;
	private int position = 0;
	/**
	 * Starts at feed.praiseCount in bind and moves by one on each praise click.
	 */
	private int praiseCount = 0;
	private TextView gameNameView;
	private TextView playerNumView;
	private TextView sourceView;
	private long postId;
	private RelativeLayout commentLayout;
	private LinearLayout commentUserLayout;
	private TextView recommendNumView;

	/**
	 * Starts at -1 and is replaced by feed.id in bind; sent after postId as a segment of the
	 * praise URL.
	 */
	private long feedId = -1;
	/**
	 * Avatar URLs shown in the slots, kept in slot order so entry i is in commentUserViews[i]; it
	 * never grows past five, which onClick relies on when it picks a slot by size - 1.
	 */
	private List praiseUsers = new ArrayList();
	/**
	 * Five avatar slots. bind shows at most the first five entries of a feed's praiseUsers list.
	 */
	private RoundedNetImageView[] commentUserViews = new RoundedNetImageView[5];
	/**
	 * The logged-in user's avatar URL, refreshed in bind only while someone is logged in; onClick
	 * adds or removes it in the avatar row.
	 */
	private String selfAvatar;
	private ImageLoader imageLoader;

	/**
	 * The parameter shadows the field: onClick passes the new state while this.liked still holds
	 * the old one, so in the else branch this.liked == true means a praise is being taken back and
	 * the unlike drawable is set.
	 */
	private void animatePraise(boolean liked) {
		if (liked) {
			AnimatorSet set = new AnimatorSet();
			ObjectAnimator alpha = ObjectAnimator.ofFloat(praiseIcon, "rotation", 0, 360);
			alpha.setDuration(300);
			alpha.setInterpolator(Const.ACCELERATE_INTERPOLATOR);

			ObjectAnimator scaleX = ObjectAnimator.ofFloat(praiseIcon, "scaleX", 0.2f, 1f);
			scaleX.setDuration(300);
			scaleX.setInterpolator(Const.OVERSHOOT_INTERPOLATOR);
			ObjectAnimator scaleY = ObjectAnimator.ofFloat(praiseIcon, "scaleY", 0.2f, 1f);
			scaleY.setDuration(300);
			scaleY.setInterpolator(Const.OVERSHOOT_INTERPOLATOR);
			scaleY.addListener(new ShitGameLikeAnimListener(this));

			set.play(alpha);
			// Rotation runs first, and both scale animators start together only after it ends, so
			// the set lasts about 600 ms.
			set.play(scaleX).with(scaleY).after(alpha);

			set.addListener(new ShitGameAnimEndListener(this));
			set.start();
		} else {
			if (this.liked == true) {
				praiseIcon.setImageResource(R.drawable.ic_shit_feed_unlike);
			} else {
				praiseIcon.setImageResource(R.drawable.ic_shit_feed_like);
			}
		}
	}

	public ShitGameFeedCell(Context context) {
		super(context);
	}

	public ShitGameFeedCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShitGameFeedCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Adds the leading 等 from five upward: 3 gives "3 人赞过", 7 gives "等 7 人赞过".
	 */
	public String formatPraiseCount(int count) {
		return (count < 5) ? count + " 人赞过" : "等 "  + count + " 人赞过";
	}

	/**
	 * Must run before bind or onClick touch any view; the five comment-user ids fill
	 * commentUserViews in slot order 0 to 4.
	 */
	public void bindViews() {
		mainView = (ShitGameFeedCell) findViewById(R.id.ll_mainview);
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		praiseIcon = (ImageView) findViewById(R.id.iv_praise);
		contentView = (TextView) findViewById(R.id.tv_share_content);
		iconView = (RoundedNetImageView) findViewById(R.id.iv_icon);
		gameNameView = (TextView) findViewById(R.id.tv_game_name);
		playerNumView = (TextView) findViewById(R.id.tv_player_num);
		sourceView = (TextView) findViewById(R.id.tv_source);

		commentLayout = (RelativeLayout) findViewById(R.id.ly_comment);
		commentUserLayout = (LinearLayout) findViewById(R.id.ly_comment_user);
		commentUserViews[0] = (RoundedNetImageView) findViewById(R.id.iv_comment_user);
		commentUserViews[1] = (RoundedNetImageView) findViewById(R.id.iv_comment_user1);
		commentUserViews[2] = (RoundedNetImageView) findViewById(R.id.iv_comment_user2);
		commentUserViews[3] = (RoundedNetImageView) findViewById(R.id.iv_comment_user3);
		commentUserViews[4] = (RoundedNetImageView) findViewById(R.id.iv_comment_user4);

		recommendNumView = (TextView) findViewById(R.id.tv_recommend_num);
	}

	/**
	 * Clears praiseUsers before refilling it, so a second bind on the same cell holds only the new
	 * feed's praisers.
	 */
	public void bind(ShitHallFeed feed, ImageLoader loader, int position) {
		this.position = position;
		postId = feed.pid;
		feedId = feed.id;
		praiseCount = feed.praiseCount;
		praiseUsers.clear();
		this.imageLoader = loader;

		// With no one logged in, selfAvatar keeps whatever an earlier bind left in it.
		if (LoginManager.getInstance().isLoggedIn()) {
			selfAvatar = LoginManager.getInstance().user.avatar;
		}

		if (feed.praise == 1) {
			liked = true;
		} else {
			liked = false;
		}

		avatarView.setImageUrl(feed.avatar, loader);
		// Stays empty if encoding throws, and the icon then gets an empty URL.
		String url = "";
		try {
			// Encode the cover URL, but keep spaces as %20 and ':' and '/' unescaped
			url = URLEncoder.encode(feed.cover, "utf-8");
			url = url.replaceAll("\\+", "%20");
			url = url.replaceAll("\\%3A", ":");
			url = url.replaceAll("\\%2F", "/");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		Logger.info("hjhj", url);
		iconView.setImageUrl(url, loader);
		nameView.setText(feed.nickname);
		timeView.setText(DateUtil.formatRelativeTime(feed.createTime));
		contentView.setText(feed.nutshell);
		gameNameView.setText(feed.title);

		if (feed.praiseUsers != null && feed.praiseUsers.size() > 0) {
			// Seven praisers fill slots 0 to 4 and leave five entries in praiseUsers; two praisers
			// fill slots 0 and 1, and the next loop hides 2 to 4.
			int len = Math.min(feed.praiseUsers.size(), commentUserViews.length);
			for (int i = 0; i < len; i++) {
				commentUserViews[i].setVisibility(View.VISIBLE);
				praiseUsers.add(feed.praiseUsers.get(i));
				commentUserViews[i].setImageUrl((String) feed.praiseUsers.get(i), loader);
			}
			for (int i = len; i < 5; i++) {
				commentUserViews[i].setVisibility(View.GONE);
			}

			// The text uses feed.praiseCount, not the number of avatars, so eight praises with
			// five avatars read "等 8 人赞过".
			recommendNumView.setText(formatPraiseCount(feed.praiseCount));
		} else {
			for (int i = 0; i < 5; i++) {
				commentUserViews[i].setVisibility(View.GONE);
			}
			recommendNumView.setText("喜欢就赏个赞吧 >－< ");
		}

		if (feed.praise == 0) {
			praiseIcon.setImageResource(R.drawable.ic_shit_feed_unlike);
		} else {
			praiseIcon.setImageResource(R.drawable.ic_shit_feed_like);
		}

		playerNumView.setText(feed.gameHot + " 人在玩");
	}

	public void sendPraiseRequest() {
		// Built from the user id, postId, feedId and a fixed last segment of 4, the place where
		// the joke cell sends its feed type; needs a logged-in user and the requestQueue set in
		// onFinishInflate.
		TokenJsonRequest jsonRequest = new TokenJsonRequest(1 /* POST */, "https://feed.example/api/hall/praise/" + LoginManager.getInstance().user.id + "/" + postId + "/" + feedId + "/4", null,
				new ShitGameResponseListener(this), new GameFeedErrorListener(this));
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}

	private RequestQueue requestQueue;
	/**
	 * Created on the first inflate of any cell of this class and reused by every later one.
	 */
	private static RequestQueue sharedRequestQueue;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_praise:
			// Without a login the click only opens LoginActivity: no request, no state change.
			if (!LoginManager.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this.getContext(), LoginActivity.class);
				getContext().startActivity(intent);
				return;
			}
			// The request goes out first and nothing here waits for its reply; the count and
			// avatars change right away.
			sendPraiseRequest();
			// Must run before liked is flipped, because its else branch reads the old value.
			animatePraise(!liked);
			liked = !liked;
			if (liked) {
				Logger.logEvent(AnalyticsEvent.ShitHallPraiseGame);
				MultiActionHub.notifyAllWithPair(1, position);

				// Example: 4 becomes 5 and the text goes from "4 人赞过" to "等 5 人赞过".
				praiseCount++;
				recommendNumView.setText(formatPraiseCount(praiseCount));
				// With five avatars already shown, the count still rises but the row is left as it
				// is.
				if (praiseUsers.size() < 5 && !praiseUsers.contains(selfAvatar)) {
					praiseUsers.add(selfAvatar);
					// After the add, size - 1 is the new entry's index, so with two avatars shown
					// the user takes slot 2.
					commentUserViews[praiseUsers.size() - 1].setVisibility(View.VISIBLE);
					commentUserViews[praiseUsers.size() - 1].setImageUrl(selfAvatar, imageLoader);
				}
			} else {
				praiseCount--;
				Logger.logEvent(AnalyticsEvent.ShitHallCancelPraiseGame);
				if (praiseCount > 0) {
					recommendNumView.setText(formatPraiseCount(praiseCount));
				} else {
					recommendNumView.setText("喜欢就赏个赞吧 >－< ");
				}
				MultiActionHub.notifyAllWithPair(0, position);

				// Rebuilds the row without the user's avatar when it is on show.
				if (praiseUsers.contains(selfAvatar)) {
					// remove(Object) drops the first matching URL and the loops shift the rest
					// left: [A, self, B] becomes A and B in slots 0 and 1, with slot 2 hidden.
					praiseUsers.remove(selfAvatar);
					int len = praiseUsers.size();
					for (int i = 0; i < len; i++) {
						commentUserViews[i].setVisibility(View.VISIBLE);
						commentUserViews[i].setImageUrl((String) praiseUsers.get(i), imageLoader);
					}
					for (int i = len; i < 5; i++) {
						commentUserViews[i].setVisibility(View.GONE);
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onFinishInflate() {
		// Child views can be found only once inflation has finished, so lookup and wiring happen
		// here and not in the constructors.
		bindViews();
		iconView.setDefaultImageResId(R.drawable.ic_default_game_icon);
		avatarView.setDefaultImageResId(R.drawable.ic_default_avatar);
		praiseIcon.setOnClickListener(this);
		// All cells share one request queue, created on the first inflate.
		if (sharedRequestQueue == null) {
			// Built from the application context, so the static queue holds no activity.
			sharedRequestQueue = Volley.newRequestQueue(this.getContext().getApplicationContext());
		}
		requestQueue = sharedRequestQueue;
	}
}
