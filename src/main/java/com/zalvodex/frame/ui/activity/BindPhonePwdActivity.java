/*
 * Finishes phone binding. It reads the phone and the already-checked code from the intent extras
 * and validates a new password. It then POSTs user id, phone, code and password as JSON to the
 * bind URL. The replies go to BindPhoneListener or BindPhoneErrorListener.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.ResultCode;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second step of binding a phone: a password is set and the phone, its checked code and the
 * password are bound to the logged-in account.
 */
public class BindPhonePwdActivity extends BaseActivity implements View.OnClickListener {

	String mobile;
	/**
	 * Comes only from the "captcha" extra; this screen never checks it again.
	 */
	private String captcha;
	private EditText passwordEdit;
	private TextView cancelText, completeText;
	private RequestQueue requestQueue;

	public void bindPhone() {
		// Trimmed before checking, so leading or trailing spaces are neither validated nor sent.
		String password = passwordEdit.getText().toString().trim();
		ResultCode resultCode = LoginManager.validatePassword(this, password);
		// Anything other than 0 counts as invalid, so a new non-zero result code blocks as well.
		if (resultCode.resultCode != 0) {
			passwordEdit.requestFocus();
			ToastUtil.showToast(resultCode.resultMessage);
			return;
		}
		JSONObject json = new JSONObject();
		try {
			// Reads the id of the current user from LoginManager, so a logged-in user is needed
			// here.
			json.put("userId", LoginManager.getInstance().user.id);
			json.put("mobile", mobile);
			json.put("captcha", captcha);
			json.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info("BindPhonePwdActivity", "bind mobile = " + mobile);
		TokenJsonRequest request = new TokenJsonRequest(Method.POST, Const.BindPhoneUrl, json,
				new BindPhoneListener(this), new BindPhoneErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel:
			onBackPressed();
			break;
		case R.id.tv_complete:
			bindPhone();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_phone_pwd);
		// These extra keys have to match the names the previous screen uses when it starts this
		// one.
		mobile = getIntent().getStringExtra("phonenum");
		captcha = getIntent().getStringExtra("captcha");
		passwordEdit = (EditText) findViewById(R.id.et_password);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		completeText = (TextView) findViewById(R.id.tv_complete);
		cancelText.setOnClickListener(this);
		completeText.setOnClickListener(this);
		requestQueue = Volley.newRequestQueue(this);
	}
}
