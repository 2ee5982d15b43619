/*
 * Account-binding screen with rows for phone, QQ and Weibo. Tapping the QQ or Weibo row starts
 * that SDK's login through its manager singleton with a callback holding this activity. The phone
 * row opens BindPhoneActivity. The two bind methods post a JSON body of openId, token and the
 * logged-in user's id through a Volley queue created in onCreate. Each method posts to its own
 * endpoint with its own response and error listeners. onActivityResult forwards every result to
 * both SDK managers.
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

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.auth.QqManager;
import com.zalvodex.frame.auth.WeiboShareManager;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.lorrovia.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class BindActivity extends BaseActivity implements View.OnClickListener {

	private final String tag = "BindActivity";

	private RelativeLayout titleBar;
	private LinearLayout iconLayout;

	// 手机 微博 QQ 绑定
	private RelativeLayout phoneBindLayout, qqBindLayout, sinaBindLayout;
	private TextView phoneBindText, qqBindText, sinaBindText;
	private ImageView phoneBindIcon, qqBindIcon, sinaBindIcon;

	// 标题
	private ImageView backButton;

	/**
	 * Created at the end of onCreate; the bind methods call add on it and so need onCreate to have
	 * run first.
	 */
	private RequestQueue requestQueue;

	Oauth2AccessToken accessToken;

	/** 初始化View */
	public void initViews() {
		this.iconLayout = ((LinearLayout) findViewById(R.id.layoutModifyIcon));

		this.titleBar = (RelativeLayout) findViewById(R.id.rl_title);

		// 左边
		this.backButton = (ImageView) findViewById(R.id.iv_back);

		// 绑定
		this.phoneBindLayout = (RelativeLayout) findViewById(R.id.rl_phone_bind);
		this.phoneBindText = (TextView) findViewById(R.id.tv_isbind);
		this.phoneBindIcon = (ImageView) findViewById(R.id.iv_phone_bind);

		this.qqBindLayout = (RelativeLayout) findViewById(R.id.rl_qq_bind);
		this.qqBindText = (TextView) findViewById(R.id.tv_qq_isbind);
		this.qqBindIcon = (ImageView) findViewById(R.id.iv_qq_bind);

		this.sinaBindLayout = (RelativeLayout) findViewById(R.id.rl_sina_bind);
		this.sinaBindText = (TextView) findViewById(R.id.tv_sina_isbind);
		this.sinaBindIcon = (ImageView) findViewById(R.id.iv_sina_bind);
	
	}

	/**
	 * Needs a logged-in user, since the user id is read from the LoginManager singleton. A
	 * JSONException is only printed, so the request is still sent with whatever fields were added
	 * before it.
	 */
	public void bindQq(String openId, String token) {
		JSONObject requestJSONObject = new JSONObject();
		try {
			requestJSONObject.put("openId", openId);
			requestJSONObject.put("token", token);
			requestJSONObject.put("userId", LoginManager.getInstance().user.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://server.example/bian/user/bind/qq", requestJSONObject,
        		new BindResponseListener(this), new BindErrorListener(this));
    	// Turns off Volley's response cache for this request, so each bind result comes from the
    	// server.
    	request.setShouldCache(false);
    	requestQueue.add(request);
	}

	/**
	 * Builds the same body shape as bindQq but posts it to the wb path, and routes the outcome to
	 * SinaBindResponseListener and BindFailListener.
	 */
	public void bindQqAccount(String openId, String token) {
		JSONObject obj = new JSONObject();

		try {
			obj.put("openId", openId);
			obj.put("token", token);
			obj.put("userId", LoginManager.getInstance().user.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST, "http://server.example/bian/user/bind/wb", obj,
        		new SinaBindResponseListener(this), new BindFailListener(this));
    	request.setShouldCache(false);
    	requestQueue.add(request);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back: // 返回
			onBackPressed();
			break;
		case R.id.rl_qq_bind: // qq绑定
			// The callback receives this activity so that it can act on the screen once the QQ
			// login returns.
			QqManager.getInstance().login2(this, new BindResultCallback(this));
			break;
		case R.id.rl_sina_bind: // 新浪绑定
			WeiboShareManager.getInstance().authorize(this, new WeiboAuthCallback2(this));
			break;
		case R.id.rl_phone_bind: // 手机绑定
			startActivity(new Intent(this, BindPhoneActivity.class));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to both managers without checking the request code; the SDK login
		// flows started in onClick receive their results through here.
		WeiboShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
		QqManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
		setContentView(R.layout.dialog_binding);

		initViews();

		// 设置监听器
		this.qqBindLayout.setOnClickListener(this);
		this.phoneBindLayout.setOnClickListener(this);
		this.sinaBindLayout.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		requestQueue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
