/*
 * Draws one feed entry whose feed type, ftype, picks the source label, the fallback icon when
 * there is no cover, the analytics events and the last segment of the praise URL. onFinishInflate
 * finds the child views and gets a request queue shared by all cells of this class, after which
 * bind fills the cell from a ShitHallFeed. A praise click by a logged-in user posts the toggle,
 * flips the liked state, and updates the count text and the row of up to five praiser avatars at
 * once, without waiting for the reply. Each flip is passed to MultiActionHub with the bound
 * position.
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
import com.android.volley.ui.NetworkImageView;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.ShitHallFeed;
import com.zalvodex.frame.event.MultiActionHub;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.activity.LoginActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ShitJokeFeedCell extends LinearLayout implements View.OnClickListener {

	private RoundedNetImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	ImageView praiseIcon;
	private NetworkImageView coverView;
	private TextView contentView;
	private ShitJokeFeedCell mainView;
	private boolean liked = false;
	/**
	 * postId and feedId start at -1 and feedType at 1 until bind; all three become path segments
	 * of the praise URL.
	 */
	private long postId = -1;
	private int feedType = 1;
	private long feedId = -1;
	private int position = 0;
	private int praiseCount = 0;
	private TextView gameNameView;
	private TextView sourceView;
	private RelativeLayout commentLayout;
	private LinearLayout commentUserLayout;
	private TextView recommendNumView;
	/**
	 * Avatar URLs in slot order, entry i shown in commentUserViews[i]; at most five, so onClick
	 * can pick the new slot by size - 1.
	 */
	private List praiseUsers = new ArrayList();
	/**
	 * Holds five avatar slots. Only the first five praiseUsers of a feed are shown during bind.
	 */
	private RoundedNetImageView[] commentUserViews = new RoundedNetImageView[5];

	/**
	 * Set in bind only while someone is logged in; onClick adds or removes this URL in the avatar
	 * row.
	 */
	private String selfAvatar;
	private ImageLoader imageLoader;

	/**
	 * The parameter shadows the field: onClick passes the new state while this.liked still holds
	 * the old one, so in the else branch this.liked == true means a praise is being taken back and
	 * gets the unlike drawable.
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
			scaleY.addListener(new JokeFeedLikeAnimListener(this));

			set.play(alpha);
			// Rotation runs first and both scale animators start together after it, about 600 ms
			// in all.
			set.play(scaleX).with(scaleY).after(alpha);
			set.addListener(new JokeFeedAnimEndListener(this));
			set.start();
		} else {
			if (this.liked == true) {
				praiseIcon.setImageResource(R.drawable.ic_shit_feed_unlike);
			} else {
				praiseIcon.setImageResource(R.drawable.ic_shit_feed_like);
			}
		}
	}

	public ShitJokeFeedCell(Context context) {
		super(context);
	}

	public ShitJokeFeedCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShitJokeFeedCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * From five upward the text gains a leading 等: 4 gives "4 人赞过", 5 gives "等 5 人赞过".
	 */
	public String formatPraiseCount(int count) {
		return (count < 5) ? count + " 人赞过" : "等 " + count + " 人赞过";
	}

	public void bindViews() {
		mainView = (ShitJokeFeedCell) findViewById(R.id.ll_mainview);
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		praiseIcon = (ImageView) findViewById(R.id.iv_praise);
		// Fallback image shown in place of the cover when the feed has none.
		defaultIconView = (ImageView) findViewById(R.id.iv_icon_default);
		contentView = (TextView) findViewById(R.id.tv_share_content);
		coverView = (NetworkImageView) findViewById(R.id.iv_icon);
		gameNameView = (TextView) findViewById(R.id.tv_game_name);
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

	private ImageView defaultIconView;

	/**
	 * Copies ids, type, position and count into fields and clears praiseUsers first, so a second
	 * bind on the same cell holds only the new feed's praisers.
	 */
	public void bind(ShitHallFeed feed, ImageLoader loader, int position) {
		this.feedType = feed.ftype;
		this.postId = feed.pid;
		this.feedId = feed.id;
		this.position = position;
		this.praiseCount = feed.praiseCount;
		praiseUsers.clear();
		this.imageLoader = loader;
		// Types 1 to 3 each get a source label; any other type leaves sourceView with the text it
		// already had.
		switch (feed.ftype) {
		case 1:
			sourceView.setText("来源：便便吧");
			break;
		case 2:
			sourceView.setText("来源：健康圈");
			break;
		case 3:
			sourceView.setText("来源：节操段子");
			break;
		default:
			break;
		}

		if (LoginManager.getInstance().isLoggedIn()) {
			selfAvatar = LoginManager.getInstance().user.avatar;
		}

		if (feed.praise == 1) {
			liked = true;
		} else {
			liked = false;
		}

		// Without a cover, show a built-in icon for the feed type instead
		if (StringUtil.isBlank(feed.cover)) {
			coverView.setImageUrl("AAAAA", loader);
			// INVISIBLE rather than GONE keeps the cover's space in the layout while the fallback
			// icon is shown.
			coverView.setVisibility(View.INVISIBLE);
			defaultIconView.setVisibility(View.VISIBLE);
			// Types 1 to 4 have a built-in icon; for any other type the fallback view keeps its
			// previous image.
			switch (feed.ftype) {
			case 1:
				defaultIconView.setImageResource(R.drawable.ic_forum_hall);
				break;
			case 2:
				defaultIconView.setImageResource(R.drawable.ic_healthy_hall);
				break;
			case 3:
				defaultIconView.setImageResource(R.drawable.ic_joke_hall);
				break;
			case 4:
				defaultIconView.setImageResource(R.drawable.ic_game_hall);
				break;
			default:
				break;
			}

		} else {
			// Both visibilities are reset here, so a cell that earlier showed the fallback icon
			// shows the cover again.
			coverView.setVisibility(View.VISIBLE);
			defaultIconView.setVisibility(View.INVISIBLE);
			coverView.setImageUrl(feed.cover, loader);
		}

		avatarView.setImageUrl(feed.avatar, loader);

		nameView.setText(feed.nickname);
		timeView.setText(DateUtil.formatRelativeTime(feed.createTime));
		contentView.setText(feed.nutshell);
		gameNameView.setText(feed.title);
		if (feed.praiseUsers != null && feed.praiseUsers.size() > 0) {
			// Seven praisers fill slots 0 to 4 and keep five entries; two praisers fill slots 0
			// and 1, and the next loop hides 2 to 4.
			int len = Math.min(feed.praiseUsers.size(), commentUserViews.length);
			for (int i = 0; i < len; i++) {
				commentUserViews[i].setVisibility(View.VISIBLE);
				praiseUsers.add(feed.praiseUsers.get(i));
				commentUserViews[i].setImageUrl((String) feed.praiseUsers.get(i), loader);
			}
			for (int i = len; i < 5; i++) {
				commentUserViews[i].setVisibility(View.GONE);
			}

			// Uses feed.praiseCount, so eight praises with five avatars read "等 8 人赞过"; with no
			// praiser list the prompt is shown whatever the count.
			recommendNumView.setText(formatPraiseCount(feed.praiseCount));
		} else {
			for (int i = 0; i < 5; i++) {
				commentUserViews[i].setVisibility(View.GONE);
			}
			recommendNumView.setText("喜欢就赏个赞吧 >－< ");
		}

		// Sets the icon directly, with no animation, from the bound feed.
		if (feed.praise == 0) {
			praiseIcon.setImageResource(R.drawable.ic_shit_feed_unlike);
		} else {
			praiseIcon.setImageResource(R.drawable.ic_shit_feed_like);
		}
	}

	public void sendPraiseRequest() {
		// The last segment is the bound feedType, e.g. a type-3 feed posts to
		// .../userId/postId/feedId/3; needs a logged-in user and the queue set in onFinishInflate.
		TokenJsonRequest jsonRequest = new TokenJsonRequest(1 /* POST */, "https://feed.example/api/hall/praise/" + LoginManager.getInstance().user.id + "/" + postId + "/" + feedId + "/" + feedType, null,
				new JokeFeedResponseListener(this), new JokeFeedErrorListener(this));
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}

	private RequestQueue requestQueue;

	private static RequestQueue sharedRequestQueue;

	/**
	 * synchronized, so calls from different threads cannot each create a queue; the first caller
	 * builds it from the application context, which keeps the static queue from holding an
	 * activity, and later callers get the same instance.
	 */
	private static synchronized RequestQueue getSharedRequestQueue(Context context) {
		if (sharedRequestQueue == null) {
			sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedRequestQueue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_praise:
			// Without a login the click only opens LoginActivity; no request is sent and no state
			// changes.
			if (!LoginManager.getInstance().isLoggedIn()) {
				Intent intent = new Intent(this.getContext(), LoginActivity.class);
				getContext().startActivity(intent);
				return;
			}
			// The request is queued first, and the count, avatars and icon then change without
			// waiting for its reply.
			sendPraiseRequest();
			// Must run before liked is flipped, because its else branch reads the old value.
			animatePraise(!liked);
			liked = !liked;

			if (liked) {
				// Only types 1 to 3 log an analytics event; other types still send the request and
				// update the view.
				switch (feedType) {
				case 1:
					Logger.logEvent(AnalyticsEvent.ShitHallPraiseForum);
					break;
				case 2:
					Logger.logEvent(AnalyticsEvent.ShitHallPraiseHealth);
					break;
				case 3:
					Logger.logEvent(AnalyticsEvent.ShitHallPraiseJoke);
					break;
				default:
					break;
				}

				MultiActionHub.notifyAllWithPair(1, position);

				// Example: 4 becomes 5 and the text goes from "4 人赞过" to "等 5 人赞过".
				praiseCount++;
				recommendNumView.setText(formatPraiseCount(praiseCount));
				// With five avatars already shown, the count still rises but the row is left as it
				// is; otherwise the user's avatar takes the next free slot.
				if (praiseUsers.size() < 5 && !praiseUsers.contains(selfAvatar)) {
					praiseUsers.add(selfAvatar);
					commentUserViews[praiseUsers.size() - 1].setVisibility(View.VISIBLE);
					commentUserViews[praiseUsers.size() - 1].setImageUrl(selfAvatar, imageLoader);
				}
			} else {
				// When the count reaches zero or below, the prompt replaces the count text.
				praiseCount--;
				switch (feedType) {
				case 1:
					Logger.logEvent(AnalyticsEvent.ShitHallCancelPraiseForum);
					break;
				case 2:
					Logger.logEvent(AnalyticsEvent.ShitHallCancelPraiseHealth);
					break;
				case 3:
					Logger.logEvent(AnalyticsEvent.ShitHallCancelPraiseJoke);
					break;
				default:
					break;
				}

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
		// Child views can be found only after inflation, so lookup, the cover's default image and
		// the click wiring all happen here.
		bindViews();
		coverView.setDefaultImageResId(R.drawable.ic_launcher);
		praiseIcon.setOnClickListener(this);
		requestQueue = getSharedRequestQueue(this.getContext());
	}

}
