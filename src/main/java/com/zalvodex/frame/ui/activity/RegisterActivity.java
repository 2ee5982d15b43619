/*
 * Runs the sign-up screen, where the user types a phone number, asks the server for an SMS captcha
 * and then sends the phone and code back to be verified. onCreate builds the views, wires click
 * and focus listeners and creates an SmsCodeObserver tied to smsHandler. onResume registers that
 * observer on the SMS content provider and onStop unregisters it. Both server calls share the one
 * Volley queue made in initViews, and their results go to separate listener classes that are
 * handed this activity.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.auth.SmsCodeObserver;
import com.zalvodex.frame.bean.ResultCode;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{

	private final String tag = "LoginActivity";
	private RelativeLayout mainLayout, titleLayout;
	private TextView cancelText, nextText;
	private LinearLayout registerLayout;
	EditText phoneEdit, codeEdit;
	Button getCodeButton;
	ImageView clearPhoneButton;
	String verifyCode;
	Handler handler = new Handler();
	private RequestQueue requestQueue;
	private SmsCodeObserver smsObserver;
	/**
	 * RegisterHandler is given this activity and becomes the handler passed to SmsCodeObserver in
	 * onCreate.
	 */
	private Handler smsHandler = new RegisterHandler(this);
	
	protected int countdownSeconds = 60;  
	TextWatcher phoneWatcher = new RegisterPhoneWatcher(this);
	Runnable countdownTask = new CountdownRunnable(this);
	
	private void hideKeyboard()
	{
		// With no focused view, getCurrentFocus returns null and getWindowToken would throw, so
		// the hide is skipped.
		if (this.getCurrentFocus() != null)
		{
			((InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(this.getCurrentFocus()
							.getWindowToken(),
							0);
		}
	}

	private void registerSmsObserver()
	{
		Uri smsuri = Uri.parse("content://sms");
		getContentResolver().registerContentObserver(smsuri, true, smsObserver);
	}

	private void unregisterSmsObserver()
	{
		getContentResolver().unregisterContentObserver(smsObserver);
	}

	public void initViews()
	{
		mainLayout = (RelativeLayout) findViewById(R.id.ll_mainview);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		nextText = (TextView) findViewById(R.id.tv_next);
		registerLayout = (LinearLayout) findViewById(R.id.ly_register);
		phoneEdit = (EditText) findViewById(R.id.et_phonenum);
		clearPhoneButton = (ImageView) findViewById(R.id.iv_del_cellphone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
		// The queue is only created here, so requestCaptcha and verifyCaptcha depend on initViews
		// having run first.
		requestQueue = Volley.newRequestQueue(this);
	}

	public void requestCaptcha()
	{
		String phone = phoneEdit.getText().toString();
		ResultCode resultCode = LoginManager.validatePhone(this, phone);
		// Result codes 1 and 2 count as a bad phone number: focus returns to the phone field and
		// the server is not called; any other code lets the request go out.
		if (resultCode.resultCode == 1
				|| resultCode.resultCode == 2)
		{
			phoneEdit.requestFocus();
			codeEdit.setError(null);
			ToastUtil.showToast(resultCode.resultMessage);
			return;
		}

		TokenJsonRequest request = new TokenJsonRequest(Method.GET,
				"http://api.example/bian/user/captcha/" + phone, null,
				new CaptchaSendListener(this), new CaptchaSendErrorListener(
						this));
		// With caching off, every tap on the get-code button sends a fresh request.
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	public void verifyCaptcha()
	{
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();

		ResultCode phoneResultCode = LoginManager.validatePhone(this, phone);
		// The code is checked with validateAccount, and codes 3 or 4 reject it; because the phone
		// is checked first, only the phone message shows when both are invalid.
		ResultCode codeResultCode = LoginManager.validateAccount(this, code);
		if (phoneResultCode.resultCode == 1
				|| phoneResultCode.resultCode == 2)
		{
			phoneEdit.requestFocus();
			codeEdit.setError(null);
			ToastUtil.showToast(phoneResultCode.resultMessage);
			return;
		}
		if (codeResultCode.resultCode == 3
				|| codeResultCode.resultCode == 4)
		{
			codeEdit.requestFocus();
			phoneEdit.setError(null);
			ToastUtil.showToast(codeResultCode.resultMessage);
			return;
		}
		// Stored before the request is sent, so it holds the last code submitted even if the
		// server later rejects it.
		verifyCode = code;

		TokenJsonRequest request = new TokenJsonRequest(Method.GET,
				"http://api.example/bian/user/captcha/auth/" + phone + "/" + code, null,
				new CaptchaVerifyListener2(this, phone),
				new CaptchaVerifyErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);

	}

	public void toggleKeyboard()
	{
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		Logger.info("hhhhh", "=-=-=-=-=0");
		// toggleSoftInput flips the current keyboard state, so this shows a hidden keyboard or
		// hides a shown one.
		if (inputMethodManager.isActive())
		{
			Logger.info("hhhhh", "=-=-=-=-=1");
			inputMethodManager.toggleSoftInput(
					InputMethodManager.SHOW_FORCED,
					InputMethodManager.HIDE_NOT_ALWAYS);

		}

	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onClick(View v)
	{
		// These four ids match the views that onCreate gives this listener.
		switch (v.getId())
		{
		case R.id.iv_del_cellphone:
			phoneEdit.setText("");
			break;
		case R.id.btn_get_code:
			requestCaptcha();
			break;
		case R.id.tv_cancel:
			// The keyboard is closed before leaving so it does not stay over the previous screen.
			hideKeyboard();
			onBackPressed();
			break;
		case R.id.tv_next:
			verifyCaptcha();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		initViews();
		clearPhoneButton.setVisibility(View.GONE);
		phoneEdit.addTextChangedListener(phoneWatcher);
		clearPhoneButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		phoneEdit.setOnFocusChangeListener(new RegisterPhoneFocusListener(this));
		codeEdit.setOnFocusChangeListener(new RegisterFocusListener(this));
		// The observer is only created here, and registerSmsObserver in onResume, which always
		// follows onCreate, is what starts it.
		smsObserver = new SmsCodeObserver(this, smsHandler);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		registerSmsObserver();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Stops SMS watching once the screen is no longer visible and closes any open keyboard.
		unregisterSmsObserver();
		hideKeyboard();
	}

}
