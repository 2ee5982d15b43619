/*
 * Sends the typed feedback with the user id as JSON to the feedback URL through an uncached POST.
 * An empty text is stopped before any request is made. FeedBackResponseListener and
 * FeedBackErrorListener handle the reply.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feedback form: the text is sent to the feedback call; the screen closes once it is accepted.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText contentEdit;
	private RequestQueue requestQueue;

	public void sendFeedBack() {
		// Trimming before the blank check means text of only spaces is rejected too.
		String content = contentEdit.getText().toString().trim();
		if (StringUtil.isBlank(content)) {
			ToastUtil.showToast("请输入反馈内容");
			return;
		}
		JSONObject json = new JSONObject();
		try {
			// The id is sent under "uid" here, while the other screens use "id" or "userId".
			json.put("uid", LoginManager.getInstance().user.id);
			json.put("content", content);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TokenJsonRequest request = new TokenJsonRequest(Method.POST, Const.FeedBackUrl, json,
				new FeedBackResponseListener(this), new FeedBackErrorListener(this));
		// Without caching, each tap of send makes a new request, so a double tap can post twice.
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		case R.id.tv_send:
			sendFeedBack();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback);
		contentEdit = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.tv_send).setOnClickListener(this);
		requestQueue = Volley.newRequestQueue(this);
	}
}
