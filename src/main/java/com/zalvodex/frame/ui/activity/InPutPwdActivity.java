/*
 * Second step of phone registration: takes a password for the phone number and SMS code passed in
 * the extras "phonenum" and "captcha" and posts all three to Const.registerUrl. Cancel hides the
 * keyboard and goes back; next hides it and calls register, which validates first and shows a
 * loading dialog while the request is pending.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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
import com.zalvodex.frame.ui.dialog.LoadingDialog;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone registration, step 2: the password for the phone number whose SMS code was verified.
 */
public class InPutPwdActivity extends BaseActivity implements View.OnClickListener
{
	private final String tag = "InPutPwdActivity";
	private TextView cancelText, nextText;
	private EditText pwdEdit;
	private String phoneNum, captcha;
	private RequestQueue requestQueue;
	LoadingDialog loadingDialog;

	/**
	 * Does nothing when no view has focus, since the window token comes from the focused view.
	 */
	private void hideKeyboard()
	{
		if (this.getCurrentFocus() != null)
		{
			((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							0);
		}
	}

	public void register()
	{
		String password = pwdEdit.getText().toString().trim();
		// A non-zero resultCode means the password was rejected; focus returns to the field and
		// the message is toasted, with no request sent.
		ResultCode resultCode = LoginManager.validatePassword(this, password);
		if (resultCode.resultCode != 0)
		{
			pwdEdit.requestFocus();
			ToastUtil.showToast(resultCode.resultMessage);
			return;
		}
		JSONObject params = new JSONObject();
		try
		{
			params.put("mobile", phoneNum);
			params.put("captcha", captcha);
			params.put("password", password);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		Logger.info(tag, "register " + phoneNum);
		// The dialog is made on the first attempt and reused by later ones.
		if (loadingDialog == null)
		{
			loadingDialog = new LoadingDialog(this);
		}
		loadingDialog.setMessageText("注册中...");
		loadingDialog.show();
		TokenJsonRequest request = new TokenJsonRequest(Method.POST, Const.registerUrl, params,
				new RegisterResponseListener(this), new RegisterErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_cancel:
			hideKeyboard();
			onBackPressed();
			break;
		case R.id.tv_next:
			hideKeyboard();
			register();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_input_pwd);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		nextText = (TextView) findViewById(R.id.tv_next);
		pwdEdit = (EditText) findViewById(R.id.et_password);
		// A missing extra is null, and JSONObject.put with a null value removes the key, so that
		// field is left out of the posted JSON.
		phoneNum = getIntent().getStringExtra("phonenum");
		captcha = getIntent().getStringExtra("captcha");
		cancelText.setOnClickListener(this);
		nextText.setOnClickListener(this);
		requestQueue = Volley.newRequestQueue(this);
	}

	@Override
	protected void onDestroy()
	{
		// Null when register never ran; dismissed before super.onDestroy so its window does not
		// outlive the activity.
		if (loadingDialog != null)
		{
			loadingDialog.dismiss();
		}
		super.onDestroy();
	}
}
