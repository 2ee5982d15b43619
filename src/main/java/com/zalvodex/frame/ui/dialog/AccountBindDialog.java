/*
 * Full-screen dialog that shows whether the logged-in user has a phone number, a Weibo account and
 * a QQ account bound, and starts binding for whichever row is tapped. The constructor inflates the
 * layout, looks up the views, wires the rows and the back icon to onClick, and paints the status
 * texts through refreshBindStatus. Tapping QQ or Weibo starts a third-party login or authorization
 * with a callback object that holds this dialog. bindQq and bindWeibo post an openId and token,
 * with the user id, to the matching bind endpoint over a shared Volley queue. Phone binding is
 * handed off to BindPhoneActivity.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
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
import com.zalvodex.frame.ui.activity.BindPhoneActivity;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBindDialog extends Dialog implements View.OnClickListener {

	private ImageView backIcon;
	private LinearLayout modifyIconLayout;
	/**
	 * Kept as given to the constructor. onClick casts it to Activity for the QQ and Weibo flows,
	 * so those rows need the dialog to be built from an Activity.
	 */
	Context context;
	private RelativeLayout titleLayout;

	Oauth2AccessToken accessToken;

	private RelativeLayout qqBindLayout;
	private ImageView qqBindIcon;
	private TextView qqBindStatus;
	private RelativeLayout phoneBindLayout;
	private ImageView phoneBindIcon;
	private TextView phoneBindStatus;
	private RelativeLayout sinaBindLayout;
	private ImageView sinaBindIcon;
	private TextView sinaBindStatus;
	/**
	 * Static, so every instance shares one queue. It is created on the first construction from the
	 * application context, so the queue does not keep an Activity alive.
	 */
	private static RequestQueue requestQueue;

	public AccountBindDialog(Context context) {
		super(context, R.style.IphoneDialog);
		setCanceledOnTouchOutside(true);
		// Stretches the window to fill the screen in both directions, then reapplies the edited
		// attributes so they take effect.
		this.getWindow().getAttributes().width = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().height = LayoutParams.MATCH_PARENT;
		this.getWindow().getAttributes().y = 0;// 设置距离顶部的距离
		this.getWindow().setGravity(Gravity.CENTER_VERTICAL);
		this.getWindow().setAttributes(this.getWindow().getAttributes());// 重新加载设置上去
		if ((context instanceof Activity)) {
			setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_binding);
		// Views must be looked up before the listener calls below, which would otherwise run on
		// null fields.
		initViews();

		qqBindLayout.setOnClickListener(this);
		phoneBindLayout.setOnClickListener(this);
		sinaBindLayout.setOnClickListener(this);
		backIcon.setOnClickListener(this);

		this.context = context;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		// Status colors are read from the LoginManager user at this point, so later changes to
		// that user appear only if refreshBindStatus runs again.
		refreshBindStatus();
	}

	public void initViews() {
		modifyIconLayout = (LinearLayout) findViewById(R.id.layoutModifyIcon);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		phoneBindLayout = (RelativeLayout) findViewById(R.id.rl_phone_bind);
		phoneBindStatus = (TextView) findViewById(R.id.tv_isbind);
		phoneBindIcon = (ImageView) findViewById(R.id.iv_phone_bind);
		qqBindLayout = (RelativeLayout) findViewById(R.id.rl_qq_bind);
		qqBindStatus = (TextView) findViewById(R.id.tv_qq_isbind);
		qqBindIcon = (ImageView) findViewById(R.id.iv_qq_bind);
		sinaBindLayout = (RelativeLayout) findViewById(R.id.rl_sina_bind);
		sinaBindStatus = (TextView) findViewById(R.id.tv_sina_isbind);
		sinaBindIcon = (ImageView) findViewById(R.id.iv_sina_bind);
	}

	/**
	 * Posts the QQ openId and token plus the current user id to the QQ bind endpoint. Caching is
	 * off, so each attempt reaches the server, and the response listener also gets openId. If a
	 * put fails, the trace is printed and the request still goes out with the fields already
	 * added.
	 */
	public void bindQq(String openId, String token) {
		JSONObject params = new JSONObject();
		try {
			params.put("openId", openId);
			params.put("token", token);
			params.put("userId", LoginManager.getInstance().user.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST,
				"https://service.example/app/user/bind/qq", params, new AccountBindResponseListener(this,
						openId), new AccountBindErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * A row counts as bound only when a user is logged in and the matching field is non-blank.
	 * Bound rows get one text color and 已绑定, all others get the other color and 未绑定, so a
	 * logged-out user sees all three rows unbound.
	 */
	public void refreshBindStatus() {
		if (LoginManager.getInstance().isLoggedIn()
				&& !StringUtil.isBlank(LoginManager.getInstance().user.phoneNumber)) {
			phoneBindStatus.setTextColor(-12789997);
			phoneBindStatus.setText("已绑定");
		} else {
			phoneBindStatus.setTextColor(-13312);
			phoneBindStatus.setText("未绑定");
		}

		if (LoginManager.getInstance().isLoggedIn()
				&& !StringUtil.isBlank(LoginManager.getInstance().user.weibo)) {
			sinaBindStatus.setTextColor(-12789997);
			sinaBindStatus.setText("已绑定");
		} else {
			sinaBindStatus.setTextColor(-13312);
			sinaBindStatus.setText("未绑定");
		}

		if (LoginManager.getInstance().isLoggedIn()
				&& !StringUtil.isBlank(LoginManager.getInstance().user.qq)) {
			qqBindStatus.setTextColor(-12789997);
			qqBindStatus.setText("已绑定");
		} else {
			qqBindStatus.setTextColor(-13312);
			qqBindStatus.setText("未绑定");
		}
	}

	/**
	 * Same flow as bindQq, but against the Weibo bind endpoint and with its own success and error
	 * listener classes.
	 */
	public void bindWeibo(String openId, String token) {
		JSONObject params = new JSONObject();
		try {
			params.put("openId", openId);
			params.put("token", token);
			params.put("userId", LoginManager.getInstance().user.id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.POST,
				"https://service.example/app/user/bind/wb", params, new AccountBindSuccessListener(
						this, openId), new AccountUnbindErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		// Each bind row first checks the user's matching field; when it is already bound, the row
		// only toasts and returns before any flow starts.
		switch (v.getId()) {
		case R.id.rl_qq_bind:
			if (!StringUtil.isBlank(LoginManager.getInstance().user.qq)) {
				ToastUtil.showToast("QQ已绑定");
				return;
			}
			// The QQ branch dismisses the dialog right after starting login, while the Weibo
			// branch below leaves it open during authorization.
			QqManager.getInstance().loginWithToken((Activity) context,
					new AccountBindCallback(this));
			dismiss();
			break;
		case R.id.rl_phone_bind:
			if (!StringUtil.isBlank(LoginManager.getInstance().user.phoneNumber)) {
				ToastUtil.showToast("手机已绑定");
				return;
			}
			// Uses getContext() rather than the Activity cast, so this branch does not depend on
			// the context being an Activity.
			Intent intent = new Intent(getContext(), BindPhoneActivity.class);
			getContext().startActivity(intent);
			dismiss();
			break;
		case R.id.rl_sina_bind:
			if (!StringUtil.isBlank(LoginManager.getInstance().user.weibo)) {
				ToastUtil.showToast("微博已绑定");
				return;
			}
			WeiboShareManager.getInstance().authorize((Activity) context,
					new WeiboBindAuthListener(this));
			break;
		case R.id.iv_back:
			dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
