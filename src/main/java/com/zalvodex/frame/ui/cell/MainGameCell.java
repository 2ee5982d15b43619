/*
 * Shows one recommended game in a feed: relative time, game name taken from the recommendation's
 * content, an icon loaded from an encoded image path, and a player count. Binding happens in
 * onItemClickKey from FeedCellCallback, which casts its data to MainRecommend and uses the given
 * ImageLoader, so callers must pass that type. onFinishInflate must run first to look up the views
 * and set the icon placeholders.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.bean.MainRecommend;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.rounding.RoundedImageView;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

@SuppressLint("NewApi")
public class MainGameCell extends LinearLayout implements View.OnClickListener, FeedCellCallback{
	private MainGameCell mainView;
	private RoundedImageView avatarView;
	private TextView nameView;
	private TextView timeView;
	private RoundedNetImageView iconView;
	private TextView gameNameView;
	private TextView playerNumView;
	
	private MainRecommend recommend;
	
	public MainGameCell(Context context) {
		super(context);
	}

	public MainGameCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MainGameCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initViews(){
		mainView = (MainGameCell) findViewById(R.id.ll_mainview);
		avatarView = (RoundedImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		timeView = (TextView) findViewById(R.id.tv_time);
		iconView = (RoundedNetImageView) findViewById(R.id.iv_icon);
		gameNameView = (TextView) findViewById(R.id.tv_game_name);
		playerNumView = (TextView) findViewById(R.id.tv_player_num);
	}
	
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
	protected void onFinishInflate() {
		initViews();
		iconView.setDefaultImageResId(R.drawable.ic_default_game_icon);
		iconView.setErrorImageResId(R.drawable.ic_default_game_icon);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}


	@Override
	public void onItemClickKey(Object data,int mPosition, ImageLoader imageLoader) {
		// The cast throws ClassCastException for any other data type.
		this.recommend = (MainRecommend) data;
		// createTime is in seconds; the 1000L factor makes the product a long in milliseconds.
		this.timeView.setText(DateUtil.formatRelativeTime(recommend.createTime * 1000L));
		this.gameNameView.setText(recommend.content);
		String url = "";
		try {
			// encode the image path but keep the scheme and path separators readable
			url = URLEncoder.encode(recommend.img, "utf-8").replaceAll("\\+", "%20");
			url = url.replaceAll("%3A", ":").replaceAll("%2F", "/");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		Logger.debug("APP", "url = " + url);
		this.iconView.setImageUrl(url, imageLoader);
		this.playerNumView.setText(recommend.playerCount + " 人在玩");
	}
	

	@Override
	public void onItemClick(Object data,int mPosition, BaseAdapter adapter) {
		
	}
}
