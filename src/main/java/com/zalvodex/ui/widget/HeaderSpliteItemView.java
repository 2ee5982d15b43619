/*
 * Shows one post in a header list row: setData fills the avatar, name, sex icon, text, relative
 * time and praise count from a Splite, and a tap on the praise area posts a praise request for
 * that post. Avatar images and praise requests both go through one static Volley queue shared by
 * all instances and built on first use. setData must have been given a post before the praise area
 * is tapped, because sendPraise reads the stored post's id.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.AppConstants;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HeaderSpliteItemView extends LinearLayout implements View.OnClickListener {
	
	private final String tag = "HeaderSpliteItemView";
	Splite splite;
	
	private LinearLayout mainLayout;
	private RoundedNetImageView avatarView;
	private TextView nameText;
	private TextView contentText;
	private TextView timeText;
	private ImageView sexIcon;
	private LinearLayout praiseLayout;
	ImageView praiseIcon;
	TextView praiseCountText;
	private View dividerLine;
	
	private ImageLoader imageLoader;
	private RequestQueue imageQueue;
	private RequestQueue requestQueue;
	private boolean ready = true;
	private static RequestQueue sharedQueue;
	
	/**
	 * Synchronized so concurrent first calls make a single queue; it is built from the application
	 * context so the long-lived static queue holds no view's context.
	 */
	private static synchronized RequestQueue getSharedQueue(Context context){
		if(sharedQueue == null){
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}
	
	public HeaderSpliteItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.cell_header_splite, this);
		
		initViews();
		
		// Each instance uses the shared request queue and makes its own image cache when it is constructed.
		imageQueue = getSharedQueue(context);
		imageLoader = new ImageLoader(imageQueue, new BitmapCache());
		
		praiseLayout.setOnClickListener(this);
		avatarView.setDefaultImageResId(R.drawable.ic_system_avatar);
		
	}
	
	public void initViews(){
		
		mainLayout = (LinearLayout)findViewById(R.id.ll_mainview);
		avatarView = (RoundedNetImageView)findViewById(R.id.iv_avatar);
		nameText = (TextView)findViewById(R.id.tv_name);
		contentText = (TextView)findViewById(R.id.tv_content);
		timeText = (TextView)findViewById(R.id.tv_time);
		sexIcon = (ImageView)findViewById(R.id.iv_sex);
		dividerLine = (View)findViewById(R.id.view_line);
		praiseLayout = (LinearLayout)findViewById(R.id.ly_praise);
		
		praiseIcon = (ImageView)findViewById(R.id.iv_praise);
		praiseCountText = (TextView)findViewById(R.id.tv_praise_count);
	}
	
	public void sendPraise(){
		
		// Lazily points at the same shared queue the images use.
		if(requestQueue == null){
			requestQueue = getSharedQueue(getContext());
		}
		JSONObject json = new JSONObject();
		try {
			// A logged-in user is identified by user id, otherwise by the device serial; the post
			// id is added either way. If a put fails, the error is printed and the request is
			// still sent with the fields added so far.
			if(LoginManager.getInstance().isLoggedIn()){
				json.put("uid", LoginManager.getInstance().user.id);
			}else{
				json.put("sn", AppConstants.deviceSn);
			}
			
			json.put("id", splite.id);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Logger.info(tag, "json = "+json.toString());
		
		TokenJsonRequest request = new TokenJsonRequest(
				Method.POST,
				"https://api.example/bian/act/tucao/zan",
				json,
				new HeaderSpliteItemResponseListener(this),
				new HeaderSpliteItemErrorListener(this));
		
		requestQueue.add(request);
		
	}
	
	public void hideDivider(){
		
		dividerLine.setVisibility(View.GONE);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		Logger.info(tag, "dispatchTouchEvent = "+super.dispatchTouchEvent(ev));
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		Logger.info(tag, "onInterceptTouchEvent = "+super.onInterceptTouchEvent(ev));
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setData(Splite news){
		
		// A null post is ignored and the row keeps whatever it showed before.
		if(news != null){
			
			this.splite = news;
			
			avatarView.setImageUrl(splite.avatar, imageLoader);
			nameText.setText(StringUtil.unescapeHtml(splite.nickname));
			// Sex 1 gets the male icon and every other value the female icon; likewise isrecommend
			// 0 shows the disagree icon and any non-zero value the agree icon.
			if(splite.sex == 1){
				sexIcon.setBackgroundResource(R.drawable.ic_sex_man);
			}else{
				sexIcon.setBackgroundResource(R.drawable.ic_sex_woman);
			}
			
			if(splite.isrecommend == 0){
				praiseIcon.setImageResource(R.drawable.ic_disagree);
			}else{
				praiseIcon.setImageResource(R.drawable.ic_agree);
			}
			contentText.setText(StringUtil.unescapeHtml(splite.content));
			praiseCountText.setText(splite.recommends+"");
			
			// createTime is in seconds; multiplying by 1000L does the math in long, so 3,000,000 s
			// becomes 3,000,000,000 ms instead of overflowing the int maximum of 2,147,483,647.
			timeText.setText(DateUtil.formatRelativeTime(splite.createTime * 1000L));
			
			// Shown again because hideDivider may have hidden it on an earlier use of this view.
			dividerLine.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.ly_praise:
			sendPraise();
			break;
		default:
			break;
		}
	}
	
}
