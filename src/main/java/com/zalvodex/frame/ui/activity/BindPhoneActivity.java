/*
 * Handles the first half of phone binding. The phone is checked locally, a code is requested for
 * it, and the phone plus code are then verified by a GET request. Verification goes to
 * CaptchaVerifyListener, which is given the phone. All requests go through one Volley queue built
 * in onCreate, so no click works before onCreate has run.
 */
package com.zalvodex.frame.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.ResultCode;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

/**
 * First step of binding a phone: the SMS code is sent and checked, then BindPhonePwdActivity
 * takes the phone number and the code.
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneEdit, codeEdit;
	Button getCodeButton;
	ImageView clearPhoneButton;
	private TextView cancelText, nextText;
	/**
	 * Holds the code sent for verification; it is set just before that request goes out.
	 */
	String pendingCode;
	int countdown = 60;
	Handler handler = new Handler();
	Runnable countdownTask = new VerifyCountdownRunnable(this);
	private RequestQueue requestQueue;

	/**
	 * Skipped when no view has focus, because the window token comes from the focused view.
	 */
	void hideKeyboard() {
		if (getCurrentFocus() != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
	}

	public void initViews() {
		cancelText = (TextView) findViewById(R.id.tv_cancel);
		nextText = (TextView) findViewById(R.id.tv_next);
		phoneEdit = (EditText) findViewById(R.id.et_phonenum);
		clearPhoneButton = (ImageView) findViewById(R.id.iv_del_cellphone);
		codeEdit = (EditText) findViewById(R.id.et_code);
		getCodeButton = (Button) findViewById(R.id.btn_get_code);
	}

	/**
	 * Results 1 and 2 from validatePhone block the request. Any other result sends a GET to the
	 * send-code URL with the phone appended, e.g. a base URL followed directly by the digits.
	 */
	public void requestCaptcha() {
		String phone = phoneEdit.getText().toString();
		ResultCode resultCode = LoginManager.validatePhone(this, phone);
		if (resultCode.resultCode == 1 || resultCode.resultCode == 2) {
			phoneEdit.requestFocus();
			ToastUtil.showToast(resultCode.resultMessage);
			return;
		}
		TokenJsonRequest request = new TokenJsonRequest(Method.GET, Const.sendRegisterCodeUrl + phone, null,
				new SendCodeResponseListener(this), new SendCodeErrorListener(this));
		// Caching is off so that each tap really reaches the server instead of getting an old
		// reply.
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	/**
	 * The phone and the code are both validated up front, but the phone's errors are reported
	 * first; only results 3 or 4 for the code stop the request.
	 */
	public void verifyCaptcha() {
		String phone = phoneEdit.getText().toString();
		String code = codeEdit.getText().toString();
		ResultCode phoneResultCode = LoginManager.validatePhone(this, phone);
		ResultCode codeResultCode = LoginManager.validateAccount(this, code);
		if (phoneResultCode.resultCode == 1 || phoneResultCode.resultCode == 2) {
			phoneEdit.requestFocus();
			ToastUtil.showToast(phoneResultCode.resultMessage);
			return;
		}
		if (codeResultCode.resultCode == 3 || codeResultCode.resultCode == 4) {
			codeEdit.requestFocus();
			ToastUtil.showToast(codeResultCode.resultMessage);
			return;
		}
		pendingCode = code;
		// The path is the phone and the code joined by "/", appended to the confirm URL.
		TokenJsonRequest request = new TokenJsonRequest(Method.GET, Const.ensureRegisterCodeUrl + phone + "/" + code, null,
				new CaptchaVerifyListener(this, phone), new CaptchaErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_del_cellphone:
			phoneEdit.setText("");
			break;
		case R.id.btn_get_code:
			requestCaptcha();
			break;
		case R.id.tv_cancel:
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bind_phone);
		initViews();
		// Created before the listeners below are attached, since requestCaptcha and verifyCaptcha
		// add to this queue.
		requestQueue = Volley.newRequestQueue(this);
		// The clear icon starts hidden, and only the phone field's focus listener is given a way
		// to bring it back.
		clearPhoneButton.setVisibility(View.GONE);
		clearPhoneButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		nextText.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		phoneEdit.setOnFocusChangeListener(new PhoneFocusListener(this));
		codeEdit.setOnFocusChangeListener(new ClearIconFocusListener(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Closes the soft keyboard whenever the screen leaves view, not only on cancel.
		hideKeyboard();
	}
}
