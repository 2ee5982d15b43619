/*
 * Signs a user in with a phone number and password posted to Const.loginUrl, or through QQ or
 * Weibo, whose SDK flows start from onClick and hand their activity results back to their
 * managers. thirdPartyLogin posts a QQ or Weibo account to Const.registerAndLoginUrl, and
 * fetchSinaUser reads a Weibo profile with sinaAccessToken. The loading dialog is built in
 * onCreate and shown before the account request or either SDK flow starts.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.auth.QqManager;
import com.zalvodex.frame.auth.WeiboShareManager;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.ResultCode;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.UsersAPI;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录: phone number and password, or QQ / Weibo sign-in; the register entry starts
 * RegisterActivity.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private final String tag = "LoginActivity";

	private EditText accountEdit;
	private EditText passwordEdit;
	private RequestQueue requestQueue;

	/**
	 * Created once in onCreate; showLoading and onDestroy rely on it being non-null.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Must hold a token before fetchSinaUser runs, as UsersAPI is built with it.
	 */
	Oauth2AccessToken sinaAccessToken;
	String cachedOpenId;
	String cachedToken;

	private void hideKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	private void showLoading(String text) {
		loadingDialog.setMessageText(text);
		loadingDialog.show();
	}

	/**
	 * Account login: POST {mobile, password}; the answer is the user as in the register call.
	 */
	public void login() {
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		// Phone is checked before password; only the first failing field gets focus and a toast,
		// and nothing is sent.
		ResultCode resultCode = LoginManager.validatePhone(this, account);
		if (resultCode.resultCode != 0) {
			accountEdit.requestFocus();
			ToastUtil.showToast(resultCode.resultMessage);
			return;
		}
		resultCode = LoginManager.validatePassword(this, password);
		if (resultCode.resultCode != 0) {
			passwordEdit.requestFocus();
			ToastUtil.showToast(resultCode.resultMessage);
			return;
		}
		JSONObject params = new JSONObject();
		try {
			params.put("mobile", account);
			params.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info(tag, "login " + account);
		showLoading("登录中...");
		TokenJsonRequest request = new TokenJsonRequest(Method.POST, Const.loginUrl, params,
				new LoginSuccessListener(this), new LoginErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * Server login with a QQ (type 3) or Weibo (type 2) account: POST {type, openId, token,
	 * nickname, avatar, sex}; a new account is made on the first sign-in.
	 */
	public void thirdPartyLogin(int type, String openId, String token, JSONObject info) {
		JSONObject params = new JSONObject();
		try {
			// Profile fields are copied first and type, openId and token written after, so those
			// three override same-named keys from info; an info holding "type" ends with the
			// argument's type.
			Iterator keys = info.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				params.put(key, info.opt(key));
			}
			params.put("type", type);
			params.put("openId", openId);
			params.put("token", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info(tag, "thirdPartyLogin type = " + type + " openId = " + openId);
		// No loading dialog is shown here; the QQ and Weibo buttons already show it in onClick.
		TokenJsonRequest request = new TokenJsonRequest(Method.POST, Const.registerAndLoginUrl, params,
				new ThirdPartyLoginSuccessListener(this, type), new ThirdPartyLoginErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * Reads the Weibo profile of uid with the token from the auth callback.
	 */
	void fetchSinaUser(String uid) {
		UsersAPI usersAPI = new UsersAPI(this, "YOUR_WEIBO_APP_KEY", sinaAccessToken);
		// uid must be a decimal number, e.g. "12345" becomes 12345L; anything else makes
		// Long.parseLong throw NumberFormatException.
		usersAPI.show(Long.parseLong(uid), new WeiboUserInfoListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			hideKeyboard();
			onBackPressed();
			break;
		case R.id.btn_login:
			hideKeyboard();
			login();
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.iv_login_qq:
			// The dialog goes up before the QQ flow starts; the Weibo button does the same.
			showLoading("登录中...");
			QqManager.getInstance().login2(this, new SocialLoginCallback(this));
			break;
		case R.id.iv_login_sina:
			showLoading("登录中...");
			WeiboShareManager.getInstance().authorize(this, new WeiboAuthCallback(this));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both managers receive every result, so whichever SDK flow is running gets its answer.
		WeiboShareManager.getInstance().onActivityResult(requestCode, resultCode, data);
		QqManager.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		accountEdit = (EditText) findViewById(R.id.et_account);
		passwordEdit = (EditText) findViewById(R.id.et_password);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_register).setOnClickListener(this);
		findViewById(R.id.iv_login_qq).setOnClickListener(this);
		findViewById(R.id.iv_login_sina).setOnClickListener(this);
		loadingDialog = new LoadingDialog(this);
		requestQueue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the dialog window does not outlive the activity.
		loadingDialog.dismiss();
		super.onDestroy();
	}
}
