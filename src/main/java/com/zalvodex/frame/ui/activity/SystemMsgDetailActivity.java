/*
 * Shows one system message taken from the "sysmsg" intent extra: its relative time, its body text,
 * an optional link and up to six thumbnails in two rows of three. onCreate binds the views, sizes
 * the grid from the screen width and wires clicks. Images load through a Volley queue and
 * ImageLoader that live until onDestroy stops the queue. Tapping a thumbnail opens
 * ShowImageActivity with every image path and a position from 1 to 6.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.ui.NetworkImageView;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

public class SystemMsgDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private final String TAG = "SystemMsgDetailActivity";

	private RelativeLayout mainLayout;

	private RelativeLayout titleLayout;

	private ImageView backButton;

	private RelativeLayout containerLayout;

	private LinearLayout imageLayout1;

	private LinearLayout imageLayout2;

	private RoundedNetImageView avatarView;

	private TextView nameView;

	private ImageView sexView;

	private TextView timeView;

	private TextView contentView;

	private TextView linkView;

	private NetworkImageView image1;

	private NetworkImageView image2;

	private NetworkImageView image3;

	private NetworkImageView image4;

	private NetworkImageView image5;

	private NetworkImageView image6;

	private RequestQueue requestQueue;

	private ImageLoader imageLoader;

	/**
	 * Holds image1 to image6 in display order, so index i of the message's image list maps to view
	 * i.
	 */
	private List imageViews;

	private SystemMessage message;

	/**
	 * Every path in the message, including any beyond the sixth, handed to ShowImageActivity on
	 * thumbnail taps; it stays null when the message has no images.
	 */
	private String[] imagePaths;

	public void initViews() {
		mainLayout = (RelativeLayout) this.findViewById(R.id.ll_mainview);
		titleLayout = (RelativeLayout) this
				.findViewById(R.id.rl_forum_title);
		backButton = (ImageView) this.findViewById(R.id.iv_back);

		containerLayout = (RelativeLayout) this.findViewById(R.id.ry_container);

		imageLayout1 = (LinearLayout) this
				.findViewById(R.id.ly_content_image1);
		imageLayout2 = (LinearLayout) this
				.findViewById(R.id.ly_content_image2);
		avatarView = (RoundedNetImageView) this.findViewById(R.id.iv_avatar);
		nameView = (TextView) this.findViewById(R.id.tv_name);
		sexView = (ImageView) this.findViewById(R.id.iv_sex);
		timeView = (TextView) this.findViewById(R.id.tv_time);
		contentView = (TextView) this.findViewById(R.id.tv_content);
		linkView = (TextView) this.findViewById(R.id.tv_link);
		image1 = (NetworkImageView) this.findViewById(R.id.iv_image1);
		image2 = (NetworkImageView) this.findViewById(R.id.iv_image2);
		image3 = (NetworkImageView) this.findViewById(R.id.iv_image3);
		image4 = (NetworkImageView) this.findViewById(R.id.iv_image4);
		image5 = (NetworkImageView) this.findViewById(R.id.iv_image5);
		image6 = (NetworkImageView) this.findViewById(R.id.iv_image6);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The viewer intent is built on every click, including back and link taps, where it is
		// never started; only the image cases add a position and launch it.
		Intent intent = new Intent(SystemMsgDetailActivity.this,
				ShowImageActivity.class);
		intent.putExtra("pathlist", imagePaths);
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_link:
			Intent linkintent = new Intent(this, GuideShitActivity.class);
			startActivity(linkintent);
			break;
		case R.id.iv_image1:
			intent.putExtra("position", 1);
			startActivity(intent);
			break;
		case R.id.iv_image2:
			intent.putExtra("position", 2);
			startActivity(intent);
			break;
		case R.id.iv_image3:
			intent.putExtra("position", 3);
			startActivity(intent);
			break;
		case R.id.iv_image4:
			intent.putExtra("position", 4);
			startActivity(intent);
			break;
		case R.id.iv_image5:
			intent.putExtra("position", 5);
			startActivity(intent);
			break;
		case R.id.iv_image6:
			intent.putExtra("position", 6);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sysmsg_detail);
		initViews();

		// image1's LayoutParams object is resized and set on all six thumbnails, so they share one
		// instance; the cast requires image1 to sit inside a LinearLayout.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image1
				.getLayoutParams();
		imageViews = new ArrayList();
		// Each cell is a third of the screen width minus AppUtils.dipToPx(118.0F, this): with a
		// 1080 px screen and 354 returned, width is 726 and each thumbnail is 242 by 242.
		int width = AppUtils.getScreenWidth(this)
				- AppUtils.dipToPx(118.0F, this);
		layoutParams.height = width / 3;
		layoutParams.width = width / 3;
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
		backButton.setOnClickListener(this);
		linkView.setOnClickListener(this);

		// The queue belongs to this activity and is stopped in onDestroy; the ImageLoader uses it
		// together with a BitmapCache.
		requestQueue = Volley.newRequestQueue(this);

		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		linkView.setVisibility(View.GONE);
		message = (SystemMessage) getIntent().getSerializableExtra("sysmsg");
		if (message != null) {
			// createTime is multiplied by 1000L so the product is computed as a long and cannot
			// overflow int.
			timeView.setText(DateUtil.formatRelativeTime(message.createTime * 1000L));
			contentView.setText(message.content);

			// The link shows only for a message whose title equals the frist_system_message_title
			// string resource.
			if (AppBootstrap.getResourceString(R.string.frist_system_message_title)
					.equals(message.title)) {
				linkView.setVisibility(View.VISIBLE);
			} else {
				linkView.setVisibility(View.GONE);
			}

			// With no image list, or an empty one, both rows and all six thumbnails are hidden and
			// imagePaths stays null.
			if (message.imgList == null || message.imgList.size() <= 0) {
				imageLayout1.setVisibility(View.GONE);
				imageLayout2.setVisibility(View.GONE);
				for (int i = 0; i < imageViews.size(); i++) {
					((NetworkImageView) imageViews.get(i))
							.setVisibility(View.GONE);
				}
			} else {
				int imageNum = message.imgList.size();
				// Sized before the cap, so imagePaths keeps every path even when only six are
				// shown.
				imagePaths = new String[imageNum];
				// at most six image views are available
				if (imageNum > 6) {
					imageNum = 6;
				}
				// One to three images need only the first row, and four to six show both; for 2
				// images the second row is hidden.
				if (imageNum <= 3) {
					imageLayout1.setVisibility(View.VISIBLE);
					imageLayout2.setVisibility(View.GONE);
				} else if (imageNum > 3 && imageNum <= 6) {
					imageLayout2.setVisibility(View.VISIBLE);
					imageLayout1.setVisibility(View.VISIBLE);
				}
				// For i below the capped count, view i is shown with a placeholder and loads a
				// width/3-square URL from AppUtils.getThumbnailUrl; every i records its raw path.
				// With 8 images, views 0 to 5 load and imagePaths gets all 8.
				for (int i = 0; i < message.imgList.size(); i++) {
					if (i < imageNum) {
						((NetworkImageView) imageViews.get(i))
								.setVisibility(View.VISIBLE);
						((NetworkImageView) imageViews.get(i))
								.setDefaultImageResId(R.drawable.ic_default_feed_img);
						((NetworkImageView) imageViews.get(i))
								.setImageUrl(
										AppUtils.getThumbnailUrl(1,
												(String) message.imgList.get(i),
												width / 3,
												width / 3),
										imageLoader);
					}
					imagePaths[i] = (String) message.imgList.get(i);
				}
				// Hides the views after the last image, such as views 2 to 5 for two images; with
				// six or more images the loop body never runs.
				for (int i = message.imgList.size(); i < imageViews.size(); i++) {
					((NetworkImageView) imageViews.get(i))
							.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The queue is stopped before super.onDestroy so its dispatchers take no further image
		// requests for this activity.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

	}
}
