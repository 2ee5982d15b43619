/*
 * Shows one day's analysis report. onCreate first checks preferences for a response cached under a
 * key built from the datetime extra. If one is found, it renders it at once and schedules a
 * delayed refresh runnable; otherwise loadReport requests the report from the server. showReport
 * fills the count, durations, score ring, advice text and two lists of tip views from the JSON,
 * and saves each successful response back under the same key. The extra, held in dateTime, is a
 * time in seconds where 0 means today, and it selects both the cache key and the date in the
 * request URL.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.zalvodex.ui.widget.AnalyzeTipView;
import com.zalvodex.ui.widget.HealthProgressbar;
import com.lorrovia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeDetailActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = "AnalyzeDetailActivity";
	private TextView rateText, timeText, gradeText, adviceText;
	private RelativeLayout centerLayout;
	private RoundedNetImageView avatarView;
	private HealthProgressbar healthProgress;
	private LinearLayout analyzeLayout, healthLayout;
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private ImageView backButton;
	/**
	 * Day to show, in seconds since the epoch, with 0 meaning today; set once in onCreate and used
	 * for the cache key and the request date.
	 */
	private Integer dateTime;

	/** 初始化View */
	public void initViews() {
		// 数据
		this.rateText = (TextView) findViewById(R.id.tv_bian_rate);
		this.timeText = (TextView) findViewById(R.id.tv_bian_time);

		// 健康
		this.centerLayout = (RelativeLayout) findViewById(R.id.ry_center);
		this.avatarView = (RoundedNetImageView) findViewById(R.id.iv_avatar);
		this.healthProgress = (HealthProgressbar) findViewById(R.id.speedupprogress);
		this.gradeText = (TextView) findViewById(R.id.tv_health_grade);
		this.adviceText = (TextView) findViewById(R.id.tv_health_advice);

		// 分析
		this.analyzeLayout = (LinearLayout) findViewById(R.id.ly_bian_analyze);
		this.healthLayout = (LinearLayout) findViewById(R.id.ly_bian_health);

		// 标题
		this.backButton = (ImageView) findViewById(R.id.iv_back);
	}

	/**
	 * Renders a report response, and a null response does nothing. Both tip lists are cleared
	 * before the status check, so a response whose code is not 200 leaves them empty and only
	 * shows its msg as a toast.
	 */
	public void showReport(JSONObject response) {
		JSONArray array;
		int i = 0;
		if (response != null) {
			Logger.info("AnalyzeDetailActivity",
					"response = " + response.toString());
			if ((this.analyzeLayout != null)
					&& (this.analyzeLayout.getChildCount() > 0))
				this.analyzeLayout.removeAllViews();
			if ((this.healthLayout != null)
					&& (this.healthLayout.getChildCount() > 0))
				this.healthLayout.removeAllViews();
			if (response.optInt("code") != 200) {
				ToastUtil.showToast(response.optString("msg"));
				return;
			}

			// The whole response is cached even when object is absent, so a day with no report is
			// also read back from the cache next time under the same key.
			JSONObject report = response.optJSONObject("object");
			// 数据存本地
			PreferenceHelper.getInstance().saveBytes("AnalyzeDetailActivity_List" + dateTime,
					response.toString().getBytes(), false);
			if (report != null) {
				this.analyzeLayout.setVisibility(View.VISIBLE);
				this.healthLayout.setVisibility(View.VISIBLE);
				this.gradeText.setVisibility(View.VISIBLE);
				this.rateText.setText(new StringBuilder().append(report
						.optInt("times")).append(" 次").toString());
				int j = report.optInt("score");
				// getScoreIndex maps the score to an index into Const.scorecolors, so the progress
				// ring and the grade text share one colour.
				int k = AppUtils.getScoreIndex(j);
				this.healthProgress.setCricleProgressColor(Const.scorecolors[k]);
				this.healthProgress.setProgress(j);
				this.adviceText.setText(report.optString("tip"));
				this.gradeText.setTextColor(Const.scorecolors[k]);
				this.gradeText
						.setText(new StringBuilder().append(j).toString());
				String duration = "";
				array = report.optJSONArray("durs");
				// Each entry is divided by 1000 before formatting, and a line break goes before
				// the third entry: for entries A, B, C the text builds as "A ", then "A B ", then
				// "A B \nC ".
				if (array != null && array.length() > 0) {
					for (int index = 0; index < array.length(); index++) {
						int durationMs = array.optInt(index);
						if(index == 2){
							duration += "\n";
						}
						duration += DateUtil.formatMinutes(1.0F * durationMs / 1000.0F) + " ";
					}
				}

				this.timeText.setText(duration);

				array = report.optJSONArray("analyze");
				if (array != null && array.length() > 0) {
					this.analyzeLayout.setVisibility(View.VISIBLE);
					for (int l = 0; l < array.length(); l++) {
						AnalyzeTipView tipView = new AnalyzeTipView(this);
						// Kind 0 is used for analysis tips; the advice loop below passes 1.
						tipView.showTip(0,
								array.optString(l));
						this.analyzeLayout.addView(tipView);
					}
				}else{
					this.analyzeLayout.setVisibility(View.GONE);
				}

				array = report.optJSONArray("advice");
				if (array != null && array.length() > 0) {
					this.healthLayout.setVisibility(View.VISIBLE);
					// Reuses i, declared at the top and still 0 here, as the loop index.
					while (i < array.length()) {
						AnalyzeTipView adviceView = new AnalyzeTipView(this, null);
						adviceView.showTip(1,
								array.optString(i));
						this.healthLayout.addView(adviceView);
						i++;
					}
				}else{
					this.healthLayout.setVisibility(View.GONE);
				}
			} else {
				// With code 200 but no object, the screen shows zero counts, an empty progress
				// ring and the not-checked message in a fixed colour, and it hides the grade.
				this.analyzeLayout.setVisibility(View.GONE);
				this.healthLayout.setVisibility(View.GONE);
				this.timeText.setText("0分钟");
				this.rateText.setText("0 次");
				this.adviceText.setText(AppBootstrap
						.getResourceString(R.string.analyze_not_check));
				this.adviceText.setTextColor(-10066330);
				this.gradeText.setVisibility(View.GONE);
				this.healthProgress.setProgress(0);
			}
		}
	}

	/**
	 * Needs onCreate to run first so requestQueue and dateTime are set. Example: dateTime 86400
	 * becomes 86400000 ms before it is formatted as a date, while 0 uses today's date string.
	 */
	public void loadReport() {
		String str = null;
		if (this.dateTime == 0) {
			str = DateUtil.todayDateString();
		} else {
			str = DateUtil.formatDate(1000L
					* this.dateTime.intValue());
		}
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET,
				"https://server.example/bian/shit/report/"
						+ LoginManager.getInstance().user.id + "/" + str, null,
				new AnalyzeDetailResponseListener(this),
				new AnalyzeDetailErrorListener(this));
		// Volley's own cache is off, so each call goes to the network; the only local copy is the
		// one showReport saves.
		request.setShouldCache(false);
		this.requestQueue.add(request);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去除标题
		setContentView(R.layout.activity_analyze_detail);

		// Runs after setContentView so that findViewById can find the layout's views.
		initViews();

		// The queue is created before the avatar is loaded because the ImageLoader sends its
		// requests through it.
		this.requestQueue = Volley.newRequestQueue(this);
		this.imageLoader = new ImageLoader(this.requestQueue, new BitmapCache());
		this.avatarView.setImageUrl(LoginManager.getInstance().user.avatar,
				this.imageLoader);

		// A missing extra gives 0, which loadReport treats as today.
		this.dateTime = getIntent().getIntExtra("datetime", 0);

		// 设置监听器
		this.backButton.setOnClickListener(this);

		// 从本地读记录
		String cached = PreferenceHelper.getInstance().readString(
				"AnalyzeDetailActivity_List" + dateTime, false);
		// A cached response is shown at once and AnalyzeDetailRefreshRunnable is posted 500 ms
		// later on this thread's looper. If the cached text cannot be parsed, the error is only
		// printed and the runnable is still posted.
		if ((!StringUtil.isBlank(cached))) {

			try {
				showReport(new JSONObject(cached));
			} catch (JSONException e) {
				e.printStackTrace();
			}

			new Handler().postDelayed(new AnalyzeDetailRefreshRunnable(this), 500L);
		} else {
			// 无本地记录
			 loadReport();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the queue before the activity is destroyed.
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
