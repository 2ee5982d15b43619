/*
 * Shows one game in a list: bindItem sets the name, the player count and the icon, and stores the
 * link that the open button launches. Whether that link opens through an implicit intent with a
 * fixed action string or inside PlayGameActivity depends on the stored "game" preference. All
 * cells share one static Volley queue, created on the first inflation from the application
 * context, while each cell still builds its own ImageLoader.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.request.ImageRequest;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.GameItem;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.PlayGameActivity;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
public class GameItemCell extends LinearLayout implements View.OnClickListener {

	private TextView nameView;
	private TextView playerNumView;
	private Button openButton;
	private Context context;

	private String linkUrl;
	RoundedNetImageView iconView;

	/**
	 * Built from the application context, so it is not tied to the activity of whichever cell
	 * creates it first.
	 */
	private static RequestQueue sharedRequestQueue;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private ImageLoader.ImageListener imageListener;
	private GameItemCell mainView;

	public GameItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * Draws the icon with the loader passed in, not the one built in onFinishInflate; a null item
	 * leaves the cell unchanged.
	 */
	public void bindItem(GameItem item, ImageLoader imageLoader) {

		if (item != null) {
			nameView.setText(item.name);
			playerNumView.setText(item.playerNum + " 人在玩");
			linkUrl = item.linkUrl;

			// These checks only write debug logs.
			if (this.imageLoader == null) {
				Logger.debug("BIAN", "LOAD");
			}
			if (imageListener == null) {
				Logger.debug("BIAN", "one_listener");
			}
			if (linkUrl != null) {
				Logger.debug("BIAN", "link = " + item.imgUrl);
			}

			// Encode the icon URL while keeping its scheme and path separators
			String iconUrl = "";
			try {
				iconUrl = URLEncoder.encode(item.imgUrl, "utf-8")
						.replaceAll("\\+", "%20");
				iconUrl = iconUrl.replaceAll("%3A", ":").replaceAll("%2F", "/");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			iconView.setImageUrl(iconUrl, imageLoader);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_open:

			// With the flag on, the link goes as the start_url extra to whatever activity handles
			// that action; otherwise it goes as gameUrl to PlayGameActivity.
			if (PreferenceHelper.getInstance().getBoolean2("game", false)) {

				Intent intent = new Intent(
						"org.chromium.content_shell_apk.ContentShellActivity");
				intent.putExtra("start_url", linkUrl);
				Logger.info("LINK", "LINK  = " + linkUrl);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, PlayGameActivity.class);
				intent.putExtra("gameUrl", linkUrl);
				context.startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mainView = (GameItemCell) findViewById(R.id.ll_mainview);
		iconView = (RoundedNetImageView) findViewById(R.id.iv_icon);
		nameView = (TextView) findViewById(R.id.tv_game_name);
		playerNumView = (TextView) findViewById(R.id.tv_player_num);
		openButton = (Button) findViewById(R.id.btn_open);
		openButton.setOnClickListener(this);
		if (sharedRequestQueue == null) {
			sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		requestQueue = sharedRequestQueue;
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
		// The loading placeholder and the error image are both the default game icon.
		iconView.setErrorImageResId(R.drawable.ic_default_game_icon);
		iconView.setDefaultImageResId(R.drawable.ic_default_game_icon);
		Logger.debug("BIAN", "onFinishInflate");
	}

	/**
	 * Loads at full size in RGB_565 through the queue shared by all cells, cached.
	 */
	public void setImage(String url) {
		// Results go to GameIconResponseListener and GameIconErrorListener, both of which wrap
		// this cell.
		ImageRequest imageRequest = new ImageRequest(url, null, null,
				new GameIconResponseListener(this), 0, 0, Bitmap.Config.RGB_565,
				new GameIconErrorListener(this));
		imageRequest.setShouldCache(true);
		requestQueue.add(imageRequest);
	}
}
