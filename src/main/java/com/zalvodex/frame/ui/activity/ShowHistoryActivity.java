/*
 * Shows the page named by the "historyurl" extra in a WebView and lets the user share it. onCreate
 * reads the URL and "content" extras, sets UTF-8 as the default text encoding and loads the URL.
 * The share button passes those same two strings to ShareDialog under a fixed title and hides the
 * dialog's hall option.
 */
package com.zalvodex.frame.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvodex.frame.ui.dialog.ShareDialog;
import com.lorrovia.R;

@SuppressLint("SetJavaScriptEnabled")
public class ShowHistoryActivity extends BaseActivity implements
		OnClickListener {

	private final String TAG = ShowJokeActivity.class.getSimpleName();

	private WebView webView;
	private TextView backView;
	private ImageView shareView;
	String historyUrl;

	private String content;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.iv_share:
			// Shares the url and content taken from the intent. Either is null if its extra was
			// not supplied.
			ShareDialog dialog = new ShareDialog(ShowHistoryActivity.this,
					"历史上的今天", content, historyUrl, R.drawable.ic_launcher);
			dialog.setHallVisible(false);
			dialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_showhistory);
		webView = (WebView) findViewById(R.id.webview);
		backView = (TextView) findViewById(R.id.tv_back);
		shareView = (ImageView) findViewById(R.id.iv_share);

		Long id = getIntent().getLongExtra("id", -1);
		historyUrl = getIntent().getStringExtra("historyurl");
		content = getIntent().getStringExtra("content");

		backView.setOnClickListener(this);
		shareView.setOnClickListener(this);

		WebSettings webSetting = webView.getSettings();
		// The default encoding applies only to pages that do not declare their own.
		webSetting.setDefaultTextEncodingName("utf-8");

		webView.loadUrl(historyUrl);
	}

}
