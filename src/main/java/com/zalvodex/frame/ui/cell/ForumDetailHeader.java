/*
 * Renders the head of a forum post: author, avatar, title, content, time, reply count, the new and
 * stick badges, and up to six thumbnails in one or two rows. onFinishInflate must run before
 * bindItem, because it finds the views, sizes the thumbnails, fills imageViews and builds the
 * Volley queue and ImageLoader that bindItem uses. The queue is started and stopped as the view
 * attaches to and detaches from the window. Clicks on a thumbnail or on the avatar open
 * ShowImageActivity with the matching URL array, and a click on the content area fires the
 * optional callback.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.ui.NetworkImageView;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.ShowImageActivity;
import com.zalvodex.frame.ui.callback.SingleCallback;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class ForumDetailHeader extends LinearLayout implements View.OnClickListener {
	private final String tag = "ForumDetailHeader";
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private RoundedNetImageView avatarView;
	private TextView titleView;
	private TextView nameView;
	private TextView timeView;
	private TextView contentView;
	private TextView ownerView;
	private LinearLayout imageGroups;
	private LinearLayout image1Container;
	private LinearLayout image2Container;
	private ImageView stickIcon;
	private ImageView newIcon;
	private ImageView sexIcon;
	private NetworkImageView image1;
	private NetworkImageView image2;
	private NetworkImageView image3;
	private NetworkImageView image4;
	private NetworkImageView image5;
	private NetworkImageView image6;
	private LinearLayout containerView;
	private LinearLayout contentLayout;
	private RelativeLayout rootContainer;
	/**
	 * Holds image1 to image6 in order, so index i is thumbnail i+1; filled once in
	 * onFinishInflate.
	 */
	private List imageViews = new ArrayList();
	private int imageCount = 0;
	/**
	 * Starts at 30 and is replaced in onFinishInflate by the row width available for three
	 * thumbnails.
	 */
	private int imageSize = 30;
	/**
	 * Original URLs of the images shown by the last bindItem, sized to that count, and passed
	 * whole to the image viewer.
	 */
	private String imageUrls[];
	/**
	 * One-element array so the avatar can reach the viewer through the same array extra as the
	 * thumbnails.
	 */
	private String avatarUrls[] = new String[1];
	private TextView replyCountView;
	// Forum Item Data
	private Long forumId;

	private Context context;

	public ForumDetailHeader(Context context) {
		super(context);
		this.context = context;
	}

	public ForumDetailHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public ForumDetailHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		nameView = (TextView) findViewById(R.id.tv_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		contentView = (TextView) findViewById(R.id.tv_content);
		replyCountView = (TextView) findViewById(R.id.tv_reply_count);
		ownerView = (TextView) findViewById(R.id.tv_owner_name);
		imageGroups = (LinearLayout) findViewById(R.id.ly_imagegroups);
		image1Container = (LinearLayout) findViewById(R.id.ly_content_image1);
		image2Container = (LinearLayout) findViewById(R.id.ly_content_image2);
		stickIcon = (ImageView) findViewById(R.id.iv_forum_stick);
		newIcon = (ImageView) findViewById(R.id.iv_forum_new);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
		image1 = (NetworkImageView) findViewById(R.id.iv_image1);
		image2 = (NetworkImageView) findViewById(R.id.iv_image2);
		image3 = (NetworkImageView) findViewById(R.id.iv_image3);
		image4 = (NetworkImageView) findViewById(R.id.iv_image4);
		image5 = (NetworkImageView) findViewById(R.id.iv_image5);
		image6 = (NetworkImageView) findViewById(R.id.iv_image6);
		containerView =  (LinearLayout)findViewById(R.id.ly_container);
		contentLayout = (LinearLayout) findViewById(R.id.ly_content);
		rootContainer = (RelativeLayout) findViewById(R.id.ry_container);
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
	}

	public void bindItem(ForumItem item, boolean isStick) {
		if (item.imgList != null && item.imgList.size() > 0) {
			int size = item.imgList.size();
			// Only the first six images are shown; for example, 5 images keep size 5, show both
			// rows, fill views 0 to 4 and leave view 5 for the hiding loop below.
			if (size > 6) {
				size = 6;
			}
			imageUrls = new String[size];
			// Up to three images fit in the first row; four to six need the second row as well.
			if (size <= 3) {
				image1Container.setVisibility(View.VISIBLE);
				image2Container.setVisibility(View.GONE);
			} else if (size >3 && size <=6) {
				image2Container.setVisibility(View.VISIBLE);
				image1Container.setVisibility(View.VISIBLE);
			}
			// Each view requests a square thumbnail a third of imageSize per side, while imageUrls
			// keeps the full URL for the viewer.
			for (int i = 0; i < size; i++) {
				((NetworkImageView) imageViews.get(i)).setVisibility(View.VISIBLE);
				((NetworkImageView) imageViews.get(i)).setDefaultImageResId(R.drawable.ic_default_feed_img);
				((NetworkImageView) imageViews.get(i)).setImageUrl(
						AppUtils.getThumbnailUrl(1, (String) item.imgList.get(i),
								imageSize / 3, imageSize / 3), imageLoader);
				imageUrls[i] = (String) item.imgList.get(i);
			}
			// Hides the unused trailing views; the loop starts at the real list length, so with
			// more than six images it runs zero times.
			for (int i = item.imgList.size(); i < imageViews.size(); i++) {
				((NetworkImageView) imageViews.get(i)).setVisibility(View.GONE);
			}
		} else {
			// Without images, both rows and every thumbnail are hidden.
			image2Container.setVisibility(View.GONE);
			image1Container.setVisibility(View.GONE);
			for (int i = 0; i < imageViews.size(); i++) {
				((NetworkImageView) imageViews.get(i)).setVisibility(View.GONE);
			}
		}
		titleView.setText(StringUtil.unescapeHtml(item.title));
		// createTime is in seconds; the long literal makes the millisecond product a long, e.g.
		// 86400 becomes 86400000.
		timeView.setText(DateUtil.formatDate(item.createTime * 1000L));
		ownerView.setText("楼主:" + StringUtil.unescapeHtml(item.author));
		replyCountView.setText("" + item.commentCount + "条评论");
		nameView.setText(StringUtil.unescapeHtml(item.author));
		// Value 1 selects the male icon; any other value, 0 included, gets the female icon.
		if (item.sex == 1) {
			sexIcon.setBackgroundResource(R.drawable.ic_sex_man);
		} else {
			sexIcon.setBackgroundResource(R.drawable.ic_sex_woman);
		}
		contentView.setText(StringUtil.unescapeHtml(item.content));
		this.forumId = item.id;
		if (DateUtil.isWithinLastDay(item.createTime * 1000L)) {
			newIcon.setVisibility(View.VISIBLE);
		} else {
			newIcon.setVisibility(View.GONE);
		}

		if (isStick) {
			stickIcon.setVisibility(View.VISIBLE);
		} else {
			stickIcon.setVisibility(View.GONE);
		}
		
		avatarView.setImageUrl(item.avatar, imageLoader);
		// Kept for the avatar click, which opens it in the image viewer.
		avatarUrls[0] = item.avatar;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The touch overrides only write a log line and then defer to the default handling.
		Logger.info("hh", "dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onClick(View v) {
		Logger.info("hh", "onClick");
		// Built before the switch with the thumbnail URLs; only the image cases use it.
		Intent intent = new Intent(getContext(), ShowImageActivity.class);
		intent.putExtra("pathlist", imageUrls);
		switch (v.getId()) {
		case R.id.iv_avatar:
			// A blank avatar is replaced in avatarUrls by a fixed default image address, so later
			// clicks reuse that address.
			if(StringUtil.isBlank(avatarUrls[0])){
				avatarUrls[0] = "http://resource.example/ic_default_avatar.png";
			}
			Intent intent2 = new Intent(getContext(), ShowImageActivity.class);
			intent2.putExtra("pathlist", avatarUrls);
			getContext().startActivity(intent2);
			break;
		case R.id.ly_content:
			if (callBack != null) {
				callBack.onTrigger();
			}

			break;
		// Position extras run from 1 to 6, matching the image number rather than the 0-based index
		// in imageUrls.
		case R.id.iv_image1:
			intent.putExtra("position", 1);
			getContext().startActivity(intent);
			break;
		case R.id.iv_image2:
			intent.putExtra("position", 2);
			getContext().startActivity(intent);
			break;
		case R.id.iv_image3:
			intent.putExtra("position", 3);
			getContext().startActivity(intent);
			break;
		case R.id.iv_image4:
			intent.putExtra("position", 4);
			getContext().startActivity(intent);
			break;
		case R.id.iv_image5:
			intent.putExtra("position", 5);
			getContext().startActivity(intent);
			break;
		case R.id.iv_image6:
			intent.putExtra("position", 6);
			getContext().startActivity(intent);
			break;

		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();

		// One LayoutParams object is resized and given to all six thumbnails, so they all share
		// one size. Example: a 1080 px screen at density 3 loses 118dp, about 354 px, which leaves
		// imageSize at 726 and thumbnails at 242 px.
		LayoutParams layoutParams = (LayoutParams) image1.getLayoutParams();
		Logger.info("hh", "w = " + ((LayoutParams) layoutParams).width + " h = "
				+ ((LayoutParams) layoutParams).height);
		imageSize = AppUtils.getScreenWidth(context) - AppUtils.dipToPx(118.0F, context);
		((LayoutParams) layoutParams).height = imageSize / 3;
		((LayoutParams) layoutParams).width = imageSize / 3;
		image1.setLayoutParams(layoutParams);
		image2.setLayoutParams(layoutParams);
		image3.setLayoutParams(layoutParams);
		image4.setLayoutParams(layoutParams);
		image5.setLayoutParams(layoutParams);
		image6.setLayoutParams(layoutParams);
		imageViews.add(image1);
		imageViews.add(image2);
		imageViews.add(image3);
		imageViews.add(image4);
		imageViews.add(image5);
		imageViews.add(image6);
		image1.setOnClickListener(this);
		image2.setOnClickListener(this);
		image3.setOnClickListener(this);
		image4.setOnClickListener(this);
		image5.setOnClickListener(this);
		image6.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		// Title clicks reach onClick but match no case, so they do nothing.
		titleView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		// Each header builds its own queue, and its own cache with a new BitmapCache.
		requestQueue = Volley.newRequestQueue(context);
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (requestQueue != null) {
			// The null check covers an attach that happens before inflation has created the queue.
			requestQueue.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (requestQueue != null) {
			// Stopping on detach halts pending image loads; onAttachedToWindow starts the queue
			// again.
			requestQueue.stop();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Logger.info("hh", "onTouchEvent");
		return super.onTouchEvent(ev);
	}

	private SingleCallback callBack;

	public void setCallBack(SingleCallback callBack) {
		this.callBack = callBack;
	}

}
