/*
 * Share picker dialog that offers five targets plus cancel. Each target click logs an analytics
 * event, starts the share through ShitHallShareDialog, WeChatShare, WeiboShareManager or
 * QqManager, and then dismisses. Four constructors fill title, summary, url, shareType, iconUrl,
 * jokeId and hallType to different degrees. The constructor that takes a Joke also keeps it in
 * joke, which makes the WeChat and Weibo targets first download the joke's icon through Volley and
 * share from SinaShareBitmapListener or WeixinShareBitmapListener. Click listeners are attached in
 * onCreate, so the targets respond only once the dialog is shown.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.request.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.auth.QqManager;
import com.zalvodex.frame.auth.WeiboShareManager;
import com.zalvodex.frame.bean.Joke;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.activity.LoginActivity;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;
import com.lorrovia.wxapi.WeChatShare;

public class ShareDialog extends Dialog implements android.view.View.OnClickListener{
	/**
	 * Static; every constructor sets it to the newest instance.
	 */
	private static ShareDialog current;
	private Button cancelButton;
	private TextView titleView;
	private TextView friendView;
	private TextView webchatView;
	private TextView sinaView;
	private TextView qqzoneView;
	private String title;
	private String summary;
	private LinearLayout hallLayout;
	private String url;
	/**
	 * Passed unchanged to WeChatShare.shareLink and WeiboShareManager.share. It stays 0 for the
	 * first two constructors.
	 */
	private int shareType;
	/**
	 * loadImageForSina and loadImageForWeixin need this queue, and only the three multi-argument
	 * constructors create it.
	 */
	private RequestQueue requestQueue;
	private String iconUrl;
	private long jokeId;
	/**
	 * Package-private because SinaShareBitmapListener and WeixinShareBitmapListener read it. It is
	 * non-null only after the Joke constructor, and every reader casts it to Joke.
	 */
	Object joke;
	/**
	 * Forwarded to ShitHallShareDialog, where values 1 to 4 pick the icon, the analytics event and
	 * the request body.
	 */
	private int hallType;

	/**
	 * Only the views and the window are set here, so title, summary and url stay null and
	 * shareType, hallType and jokeId stay 0.
	 */
	public ShareDialog(Context context) {
		super(context,R.style.CommonDialog);		
		this.setContentView(R.layout.dialog_share);
		initViews();
		Logger.logEvent(AnalyticsEvent.ShareClick);
		current = this;
		this.setCanceledOnTouchOutside(true);				
		// The attributes object is edited in place and then written back with setAttributes, so
		// the wrap-content size and vertical centring take effect.
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());	
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
	}

	/**
	 * Builds the share text from a Joke, with its title used as both title and summary. The url is
	 * built from stype and id; for example, stype 2 and id 15 give a path ending in
	 * joke_2_15.html.
	 */
	public ShareDialog(Context context,Object joke,int hallType){
		super(context,R.style.CommonDialog);
		Logger.logEvent(AnalyticsEvent.ShareClick);
		this.setContentView(R.layout.dialog_share);
		this.initViews();
		current = this;
		this.joke = joke;
		this.setCanceledOnTouchOutside(true);				
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());	
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.requestQueue=Volley.newRequestQueue(this.getContext());
		this.hallType = hallType;
		// joke must be a Joke, or these casts throw ClassCastException. A null joke throws
		// NullPointerException.
		iconUrl = ((Joke) joke).icon;
		jokeId = ((Joke) joke).id;
		title = ((Joke) joke).title;
		summary = ((Joke) joke).title;
		url = "http://sampleapp.example/static/joke/joke_"+((Joke) joke).stype+"_"+((Joke) joke).id+".html";
	}
	
	/**
	 * Plain link share: no joke and no icon, so a hall share opened from here sends jokeId 0 and a
	 * null iconUrl.
	 */
	public ShareDialog(Context context,String title,String summary,String url,int shareType){
		super(context,R.style.CommonDialog);
		Logger.logEvent(AnalyticsEvent.ShareClick);
		this.setContentView(R.layout.dialog_share);
		this.initViews();
		current = this;
		this.setCanceledOnTouchOutside(true);				
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());	
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.requestQueue=Volley.newRequestQueue(this.getContext());
		this.title = title;
		this.summary = summary;
		this.url = url;
		this.shareType = shareType;
	}
	
	/**
	 * Besides the Joke constructor, this is the only one that fills iconUrl, hallType and jokeId
	 * for a hall share.
	 */
	public ShareDialog(Context context,String title,String summary,String url,int shareType,String iconUrl, int hallType,long jokeId){
		super(context,R.style.CommonDialog);
		this.setContentView(R.layout.dialog_share);
		this.initViews();
		Logger.logEvent(AnalyticsEvent.ShareClick);
		current = this;
		this.setCanceledOnTouchOutside(true);				
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().y = 0;
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());	
		if (context instanceof Activity) {
			this.setOwnerActivity((Activity) context);
		}
		this.requestQueue=Volley.newRequestQueue(this.getContext());
		this.title = title;
		this.summary = summary;
		this.url = url;
		this.shareType = shareType;
		this.jokeId = jokeId;
		this.hallType = hallType;
		this.iconUrl = iconUrl;
	}
	
	/**
	 * Must run after setContentView, as every constructor does; before that, findViewById returns
	 * null for these views.
	 */
	public void initViews(){
		hallLayout = (LinearLayout) this.findViewById(R.id.ly_share_hall);
		titleView = (TextView) this.findViewById(R.id.tv_title);
		friendView = (TextView) this.findViewById(R.id.tv_friend);
		webchatView = (TextView) this.findViewById(R.id.tv_webchat);
		sinaView = (TextView) this.findViewById(R.id.tv_sina);
		qqzoneView = (TextView) this.findViewById(R.id.tv_qqzone);
		cancelButton = (Button) this.findViewById(R.id.btn_cancle);
	}
	
	/**
	 * Queues a cached RGB_565 download of url. The bitmap goes to SinaShareBitmapListener, which
	 * does the actual share, and a failure goes to SinaShareErrorListener.
	 */
	public void loadImageForSina(String url){
		ImageRequest imgRequest = new ImageRequest(
				url, null, null,
				new SinaShareBitmapListener(this), 0, 0, Bitmap.Config.RGB_565,
				new SinaShareErrorListener(this));
		imgRequest.setShouldCache(true);
		requestQueue.add(imgRequest);
	}
	
	/**
	 * Same download as loadImageForSina. The scene travels with WeixinShareBitmapListener so the
	 * right WeChat target is used once the bitmap arrives.
	 */
	public void loadImageForWeixin(String url,int scene){
		ImageRequest imgRequest = new ImageRequest(
				url, null, null,
				new WeixinShareBitmapListener(this, scene), 0, 0, Bitmap.Config.RGB_565,
				new WeixinShareErrorListener(this));
		imgRequest.setShouldCache(true);
		requestQueue.add(imgRequest);
	}
	
	public void setHallVisible(boolean visible){
		// GONE removes the hall row from the layout, so it leaves no empty gap.
		hallLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ly_share_hall:{
			// A hall share sends the user id, so it needs a login. Without one, LoginActivity
			// opens and this dialog stays open.
			if(LoginManager.getInstance().isLoggedIn()){
				// The hall dialog is shown before this one is dismissed, and it gets the fields
				// set by this dialog's constructor.
				new ShitHallShareDialog(getContext(), hallType,jokeId, title, summary, url, iconUrl).show();
				dismiss();
			}else{
				Intent intent = new Intent(getContext(), LoginActivity.class);
				getContext().startActivity(intent);
				ToastUtil.showToast("分享到大厅需要登录哦。。。");
			}
			break;
		}
		case R.id.tv_friend:{//朋友圈
			Logger.logEvent(AnalyticsEvent.ShareToFriends);
			// With a joke, the share waits for the icon download and happens in
			// WeixinShareBitmapListener. Without one, the link goes out at once with no thumbnail.
			// The scene is 1 here and 0 for tv_webchat.
			if(joke!=null){
				loadImageForWeixin(((Joke)joke).icon,1);
			}else{
				WeChatShare.getInstance().shareLink(title, summary, url, null, shareType, 1, 1);
			}
			friendView.requestFocus();
			// dismiss does not cancel a queued image request, so the share still runs after the
			// dialog closes.
			dismiss();
			break;
		}
		case R.id.tv_webchat:{//微信好友
			Logger.logEvent(AnalyticsEvent.ShareToWeixin);
			if(joke!=null){
				loadImageForWeixin(((Joke)joke).icon,0);
			}else{
				WeChatShare.getInstance().shareLink(title, summary, url, null, shareType, 1, 0);
			}
			webchatView.requestFocus();
			dismiss();
			break;
		}
		case R.id.tv_sina:{//新浪微博
			Logger.logEvent(AnalyticsEvent.ShareToSina);
			// With a joke, the share happens in SinaShareBitmapListener once the icon arrives.
			// Without one, a null bitmap is passed, so no image is attached.
			if(joke!=null){
				loadImageForSina(((Joke)joke).icon);
			}else{
				WeiboShareManager.getInstance().share(getOwnerActivity(),"@示例公司   "+title,shareType,null,"sampleapp",url);
			}
			sinaView.requestFocus();
			dismiss();
			break;
		}
		case R.id.tv_qqzone:{//qq空间
			qqzoneView.requestFocus();
			Logger.logEvent(AnalyticsEvent.ShareToQZone);
			// No download is needed here, because the icon URL itself is passed. The joke link is
			// rebuilt exactly as in the Joke constructor.
			if(joke!=null){
				QqManager.getInstance().shareToQzone2(getOwnerActivity(),((Joke)joke).title,"",((Joke)joke).icon,"http://sampleapp.example/static/joke/joke_"+((Joke)joke).stype+"_"+((Joke)joke).id+".html");
			}else{
				// The arguments are title, summary, image URL and link; the image URL is empty for
				// plain link shares.
				QqManager.getInstance().shareToQzone2(getOwnerActivity(),title, summary, "", url);
			}
			dismiss();
			break;
		}
		case R.id.btn_cancle:{
			dismiss();
			break;
		}
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Listeners are attached here because onCreate runs on the first show, after initViews has
		// filled every view field.
		super.onCreate(savedInstanceState);
		qqzoneView.setOnClickListener(this);
		webchatView.setOnClickListener(this);
		friendView.setOnClickListener(this);
		sinaView.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		hallLayout.setOnClickListener(this);
	}

}
