/*
 * Displays the head of a health post detail: title, author, sex icon, avatar, body text, comment
 * count, new and sticky markers, and up to six thumbnails in two rows of three. onFinishInflate
 * must run before bindData. It looks up the views, sizes the thumbnails from the screen width,
 * collects them in order into imageViews, registers click handling and creates the ImageLoader
 * that bindData uses. onClick reads the paths kept by bindData to open ShowImageActivity on a
 * thumbnail or the avatar, or it forwards a content-area tap to the SingleCallback.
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
import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.ShowImageActivity;
import com.zalvodex.frame.ui.callback.SingleCallback;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the six thumbnails, the content area, the title and the
 * avatar.
 */
@SuppressLint("NewApi")
public class HealthDetailHeader extends LinearLayout implements
		View.OnClickListener {
	private final String tag = "HealthDetailHeader";
	private TextView titleView;
	private TextView timeView;
	private TextView nameView;
	private TextView contentView;
	private TextView replyCountView;
	private TextView ownerNameView;

	private LinearLayout imageGroups;
	private LinearLayout friImageContainer;
	private LinearLayout secImageContainer;
	private ImageView stickIcon;
	private ImageView newIcon;
	private ImageView sexIcon;
	private RoundedNetImageView avatarView;

	private NetworkImageView imageView1;
	private NetworkImageView imageView2;
	private NetworkImageView imageView3;
	private NetworkImageView imageView4;
	private NetworkImageView imageView5;
	private NetworkImageView imageView6;


	private LinearLayout container;
	private LinearLayout contentLayout;
	private RelativeLayout rootContainer;

	private Long postId;
	private SingleCallback callback;
	private Context context;
	/**
	 * Raw list of the six NetworkImageView slots in display order, filled in onFinishInflate.
	 * Index i is thumbnail i+1, and bindData casts each entry back.
	 */
	private List imageViews = new ArrayList();
	private List pendingImages = new ArrayList();
	private int baseIndex = 0;
	/**
	 * Paths of the shown images, passed whole to the viewer on a thumbnail tap. It is reallocated
	 * on each bind that has images.
	 */
	private String[] pathList;
	/**
	 * Width in pixels available to one row of three thumbnails. onFinishInflate replaces the 100
	 * default.
	 */
	private int imageSize = 100;

	public HealthDetailHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public HealthDetailHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public HealthDetailHeader(Context context) {
		super(context);
		this.context = context;
	}

	public void setCallBack(SingleCallback callback) {
		this.callback = callback;
	}

	public void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title);
		timeView = (TextView) findViewById(R.id.tv_time);
		nameView = (TextView) findViewById(R.id.tv_name);
		contentView = (TextView) findViewById(R.id.tv_content);
		replyCountView = (TextView) findViewById(R.id.tv_reply_count);
		ownerNameView = (TextView) findViewById(R.id.tv_owner_name);

		imageGroups = (LinearLayout) findViewById(R.id.ly_imagegroups);
		friImageContainer = (LinearLayout) findViewById(R.id.ly_fri_imagecontainer);
		secImageContainer = (LinearLayout) findViewById(R.id.ly_sec_imagecontainer);
		stickIcon = (ImageView) findViewById(R.id.iv_forum_stick);
		newIcon = (ImageView) findViewById(R.id.iv_forum_new);
		sexIcon = (ImageView) findViewById(R.id.iv_sex);
		imageView1 = (NetworkImageView) findViewById(R.id.iv_image1);
		imageView2 = (NetworkImageView) findViewById(R.id.iv_image2);
		imageView3 = (NetworkImageView) findViewById(R.id.iv_image3);
		imageView4 = (NetworkImageView) findViewById(R.id.iv_image4);
		imageView5 = (NetworkImageView) findViewById(R.id.iv_image5);
		imageView6 = (NetworkImageView) findViewById(R.id.iv_image6);

		container = (LinearLayout) findViewById(R.id.ly_container);
		contentLayout = (LinearLayout) findViewById(R.id.ly_content);
		rootContainer = (RelativeLayout) findViewById(R.id.ry_container);
		avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
	}

	/**
	 * The three touch overrides only log and then defer to LinearLayout, so touch dispatch is
	 * unchanged.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.info("hh", "onInterceptTouchEvent");
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		
		Logger.info("hh", "dispatchTouchEvent");
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Logger.info("hh", "onTouchEvent");
		return super.onTouchEvent(event);
	}

	/**
	 * A null item leaves every view unchanged.
	 */
	public void bindData(HealthItem item, boolean isSticky) {
		if (item != null) {
			// A null or empty image list takes the else branch, which hides both rows and all six
			// slots.
			if (item.imgList != null && item.imgList.size() > 0) {
				int listSize = item.imgList.size();
				// at most six thumbnails, in two rows of three
				int imageCount = listSize > 6 ? 6 : listSize;
				pathList = new String[imageCount];
				// For example, three images show only the first row. Five show both rows, and the
				// hiding loop below hides slot six.
				if (imageCount <= 3) {
					friImageContainer.setVisibility(View.VISIBLE);
					secImageContainer.setVisibility(View.GONE);
				} else if (imageCount > 3 && imageCount <= 6) {
					friImageContainer.setVisibility(View.VISIBLE);
					secImageContainer.setVisibility(View.VISIBLE);
				}
				// Each shown slot loads a square thumbnail of imageSize/3 per side, which matches
				// the view size set in onFinishInflate. It shows a default drawable until the
				// image arrives.
				for (int i = 0; i < imageCount; i++) {
					((NetworkImageView) imageViews.get(i))
							.setVisibility(View.VISIBLE);
					((NetworkImageView) imageViews.get(i))
							.setDefaultImageResId(R.drawable.ic_default_feed_img);
					((NetworkImageView) imageViews.get(i)).setImageUrl(AppUtils.getThumbnailUrl(
							1, item.imgList.get(i), imageSize / 3, imageSize / 3),
							imageLoader);
					pathList[i] = item.imgList.get(i);
				}
				// Hides the remaining slots.
				for (int i = item.imgList.size(); i < imageViews.size(); i++) {
					((NetworkImageView) imageViews.get(i))
							.setVisibility(View.GONE);

				}
			} else {
				// No images: both rows are collapsed and every slot is hidden, so a reused header
				// shows nothing left from a previous bind.
				friImageContainer.setVisibility(View.GONE);
				secImageContainer.setVisibility(View.GONE);
				for (int i = 0; i < imageViews.size(); i++) {
					((NetworkImageView) imageViews.get(i))
							.setVisibility(View.GONE);
				}
			}
			// Title, author and content all pass through unescapeHtml. The author is shown twice,
			// once with an owner prefix.
			titleView.setText(StringUtil.unescapeHtml(item.title));
			ownerNameView.setText("楼主:" + StringUtil.unescapeHtml(item.author));
			replyCountView.setText(item.commentCount + "条评论");
			nameView.setText(StringUtil.unescapeHtml(item.author));
			// sex 1 picks the male icon; any other value, not only 0, picks the female one.
			if (item.sex == 1){
				sexIcon.setBackgroundResource(R.drawable.ic_sex_man);
			}else{
				sexIcon.setBackgroundResource(R.drawable.ic_sex_woman);
			}
			contentView.setText(StringUtil.unescapeHtml(item.content));
			postId = item.id;
			// Seconds become milliseconds as a long, so 1700000000 becomes 1700000000000. The same
			// value also feeds the relative time below.
			if (DateUtil.isWithinLastDay(item.createTime.intValue() * 1000L)) {
				newIcon.setVisibility(View.VISIBLE);
			} else {
				newIcon.setVisibility(View.GONE);
			}
			if (isSticky) {
				stickIcon.setVisibility(View.VISIBLE);
			} else {
				stickIcon.setVisibility(View.GONE);
			}
			timeView.setText(DateUtil.formatRelativeTime(item.createTime.intValue() * 1000L));
			avatarView.setImageUrl(item.avatar, imageLoader);
			// Kept for the avatar tap; a blank value is swapped for a default avatar address at
			// click time.
			avatarPaths[0] = item.avatar;
		}
	}

	/**
	 * A one-element array, so the avatar can be sent in the same pathlist extra that the image
	 * viewer takes for thumbnails.
	 */
	private String[] avatarPaths = new String[1];
	@Override
	public void onClick(View v) {
		Logger.info("hh", "onClick");
		
		// The intent with pathlist is built on every click, but only the thumbnail cases start it.
		// The title also has this listener and matches no case, so tapping it starts nothing.
		Intent showView = new Intent(getContext(), ShowImageActivity.class);
		showView.putExtra("pathlist", pathList);
		switch(v.getId()){
		case R.id.iv_image1:
			// Positions are 1-based: the first thumbnail sends 1 and the sixth sends 6.
			showView.putExtra("position", 1);
			getContext().startActivity(showView);
			break;
		case R.id.iv_image2:
			showView.putExtra("position", 2);
			getContext().startActivity(showView);
			break;
		case R.id.iv_image3:
			showView.putExtra("position", 3);
			getContext().startActivity(showView);
			break;
		case R.id.iv_image4:
			showView.putExtra("position", 4);
			getContext().startActivity(showView);
			break;
		case R.id.iv_image5:
			showView.putExtra("position", 5);
			getContext().startActivity(showView);
			break;
		case R.id.iv_image6:
			showView.putExtra("position", 6);
			getContext().startActivity(showView);
			break;
		case R.id.ly_content:
			if (callback != null) {
				callback.onTrigger();
			};
			break;
		case R.id.iv_avatar:
			// The default replaces the blank value in the array itself, so it stays there until
			// the next bindData.
			if (StringUtil.isBlank(avatarPaths[0])){
				avatarPaths[0] = "http://resource.site.example/ic_default_avatar.png";
			}
			Intent showAvatar = new Intent(getContext(), ShowImageActivity.class);
			showAvatar.putExtra("pathlist", avatarPaths);
			getContext().startActivity(showAvatar);
			break;
		}
	}

	/**
	 * Static, so every header in the process shares one Volley queue. The first header inflated
	 * creates it from the application context rather than the view's context.
	 */
	private static RequestQueue requestQueue;
	/**
	 * A per-instance loader over the shared queue. It is null until onFinishInflate, so bindData
	 * must come after inflation.
	 */
	private  ImageLoader imageLoader;
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();

		// imageView1's LayoutParams object is reused for all six views, so they share one width
		// and height.
		LayoutParams params = (LayoutParams) imageView1.getLayoutParams();
		Logger.info("hh", "w = " + params.width + " h = " + params.height);
		// three square thumbnails per row across the screen width minus 118dp of margins
		imageSize = AppUtils.getScreenWidth(context) - AppUtils.dipToPx(118.0F, context);
		// Example: on a 1080 px wide screen where 118dp comes to 354 px, imageSize is 726, so each
		// thumbnail is 242 px square.
		params.height = imageSize / 3;
		params.width = imageSize / 3;
		imageView1.setLayoutParams(params);
		imageView2.setLayoutParams(params);
		imageView3.setLayoutParams(params);
		imageView4.setLayoutParams(params);
		imageView5.setLayoutParams(params);
		imageView6.setLayoutParams(params);
		// The add order fixes the index-to-slot mapping that bindData relies on when it shows the
		// first imageCount slots.
		imageViews.add(imageView1);
		imageViews.add(imageView2);
		imageViews.add(imageView3);
		imageViews.add(imageView4);
		imageViews.add(imageView5);
		imageViews.add(imageView6);
		imageView1.setOnClickListener(this);
		imageView2.setOnClickListener(this);
		imageView3.setOnClickListener(this);
		imageView4.setOnClickListener(this);
		imageView5.setOnClickListener(this);
		imageView6.setOnClickListener(this);
		contentLayout.setOnClickListener(this);
		titleView.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		// Each header gets its own BitmapCache, so headers do not share cached bitmaps.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
	}

}
