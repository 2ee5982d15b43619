/*
 * Shows today's report for the logged-in user: the count, the durations, a score ring colored by
 * grade, advice text and two lists of tip rows. On view creation it binds any report cached in
 * preferences and refetches 500 ms later; with no cache it fetches at once. The Volley listeners
 * route a result into bindData, or an error into an offline state written straight onto the
 * package-private views. bindData needs the views found in onCreateView, and the request queue it
 * relies on lives only between onCreateView and onDestroyView.
 */
package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.activity.EditUserInfoActivity;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.frame.util.StringUtil;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.rounding.RoundedNetImageView;
import com.zalvodex.ui.widget.AnalyzeTipView;
import com.zalvodex.ui.widget.HealthProgressbar;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.lorrovia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class OverviewFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag; it matches the prefix of the literal cache key used with PreferenceHelper below.
     */
    private final String tag = "TodayAnalyzeFragment";
    private ImageView completeIcon;
    private TextView completeText;
    private RelativeLayout centerLayout;
    /**
     * The package-private views from here on are written directly by TodayAnalyzeErrorListener
     * when it shows the offline state.
     */
    TextView timeText;
    TextView rateText;
    TextView healthTitleText;
    TextView gradeText;
    TextView adviceText;
    HealthProgressbar progressBar;
    private RoundedNetImageView avatarView;
    LinearLayout analyzeLayout;
    LinearLayout healthLayout;
    Button checkButton;
    Button refreshButton;
    RelativeLayout checkLayout;
    private ImageView closeIcon;
    private RelativeLayout bottomLayout;

    /**
     * Created in onCreateView and stopped in onDestroyView. loadData adds to it, so loadData can
     * only run after the view has been created.
     */
    private RequestQueue requestQueue;
    /**
     * Loads the avatar through this fragment's queue, with a BitmapCache.
     */
    private ImageLoader imageLoader;

    /**
     * Requests today's report by path: the current user's id, then today's date string.
     * TodayAnalyzeSuccessListener passes the reply to bindData, and TodayAnalyzeErrorListener
     * handles failures.
     */
    public void loadData() {
        TokenJsonRequest tokenJsonObjectRequest = new TokenJsonRequest(
                Request.Method.GET, "https://app.example/bian/shit/report/"
                        + LoginManager.getInstance().user.id + "/"
                        + DateUtil.todayDateString(), null,
                new TodayAnalyzeSuccessListener(this),
                new TodayAnalyzeErrorListener(this));
        // Caching is off, so each call, including the refresh button and the delayed retry, goes
        // to the server.
        tokenJsonObjectRequest.setShouldCache(false);
        requestQueue.add(tokenJsonObjectRequest);
    }

    /**
     * Expects an envelope with code, msg and object. A non-200 code only toasts msg. A 200 reply
     * with an object fills every view, and a 200 reply without one shows the not-checked state. A
     * null response changes nothing.
     */
    public void bindData(JSONObject response) {
        if (response != null) {
            Logger.info(tag, "response = " + response.toString());
            // Old tip rows are cleared first, even for an error code, so binding the cached report
            // and then the live one does not stack duplicate rows.
            if ((analyzeLayout != null)
                    && (analyzeLayout.getChildCount() > 0)) {
                analyzeLayout.removeAllViews();
            }
            if ((healthLayout != null) && (healthLayout.getChildCount() > 0)) {
                healthLayout.removeAllViews();
            }
            int code = response.optInt("code");
            if (code != 200) {
                String msg = response.optString("msg");
                ToastUtil.showToast(msg);
            } else {
                JSONObject data = response.optJSONObject("object");
                // The whole response is cached before object is checked, so a 200 reply with no
                // object is also restored on the next start and shows the not-checked state again.
                PreferenceHelper.getInstance().saveBytes(
                        "TodayAnalyzeFragment_List",
                        response.toString().getBytes(), false);
                if (data != null) {
                    checkLayout.setVisibility(View.GONE);
                    analyzeLayout.setVisibility(View.VISIBLE);
                    healthLayout.setVisibility(View.VISIBLE);
                    gradeText.setVisibility(View.VISIBLE);
                    int countSum = data.optInt("times");
                    rateText.setText(countSum + " 次");
                    int score = data.optInt("score");
                    // grade indexes Const.scorecolors, so getScoreIndex must return a valid index
                    // into that array.
                    int grade = AppUtils.getScoreIndex(score);
                    progressBar.setCricleProgressColor(Const.scorecolors[grade]);
                    progressBar.setProgress(score);
                    String healthAdvice = data.optString("tip");
                    adviceText.setText(healthAdvice);
                    gradeText.setTextColor(Const.scorecolors[grade]);
                    gradeText.setText(score + "");
                    String text = "";
                    // Each duration is divided by 1000 as a float before formatMinutes; for
                    // example, 90000 becomes 90.0. A line break goes before the third entry, so
                    // five values show two on the first line and three on the second, each
                    // followed by a space.
                    JSONArray timeValues = data.optJSONArray("durs");
                    if (timeValues.length() > 0)
                        for (int i = 0; i < timeValues.length(); i++) {
                            int value = timeValues.optInt(i);
                            if (i == 2) {
                                text = text + "\n";
                            }
                            String minutes = DateUtil.formatMinutes(value * 1f
                                    / 1000);
                            text = text + minutes + " ";
                        }
                    timeText.setText(text);

                    // Analyze strings become type-0 tip rows, and an empty array hides their
                    // layout.
                    JSONArray analyzeValues = data.optJSONArray("analyze");
                    if (analyzeValues.length() > 0) {
                        analyzeLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < analyzeValues.length(); i++) {
                            AnalyzeTipView tipView = new AnalyzeTipView(
                                    getActivity());
                            tipView.showTip(0,
                                    analyzeValues.optString(i));
                            analyzeLayout.addView(tipView);
                        }
                    } else {
                        analyzeLayout.setVisibility(View.GONE);
                    }
                    // Advice strings become type-1 tip rows, which sets them apart from the
                    // analyze rows, and an empty array hides their layout.
                    JSONArray adviceValues = data.optJSONArray("advice");
                    if (adviceValues.length() > 0) {
                        healthLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < adviceValues.length(); i++) {
                            AnalyzeTipView tipView = new AnalyzeTipView(
                                    getActivity(), null);
                            tipView.showTip(1,
                                    adviceValues.optString(i));
                            healthLayout.addView(tipView);
                        }
                    } else {
                        healthLayout.setVisibility(View.GONE);
                    }
                    healthTitleText.setText("健康指数：");
                } else {
                    // A 200 reply with no object shows the check prompt with its check button,
                    // zeroes the counters and the ring, and hides the grade.
                    Logger.info(tag, "未检测");
                    analyzeLayout.setVisibility(View.GONE);
                    healthLayout.setVisibility(View.GONE);
                    checkLayout.setVisibility(View.VISIBLE);
                    checkButton.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                    rateText.setText("0 次");
                    timeText.setText("0分钟");
                    adviceText.setText(AppBootstrap
                            .getResourceString(R.string.analyze_not_check));
                    // No branch of bindData sets the advice color back, so this grey carries over
                    // into later binds.
                    adviceText.setTextColor(0xff666666);
                    healthTitleText
                            .setText(AppBootstrap
                                    .getResourceString(R.string.analyze_not_check_tip));
                    gradeText.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                }
            }
        }
    }

    /**
     * Finds every view, wires the click handlers, creates the Volley queue and the avatar loader,
     * then shows cached data or starts a fetch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_analyze,
                container, false);
        rateText = (TextView) view.findViewById(R.id.tv_bian_rate);
        timeText = (TextView) view.findViewById(R.id.tv_bian_time);
        healthTitleText = (TextView) view.findViewById(R.id.tv_health_title);
        completeText = (TextView) view.findViewById(R.id.tv_complete);
        centerLayout = (RelativeLayout) view.findViewById(R.id.ry_center);
        checkLayout = (RelativeLayout) view.findViewById(R.id.ry_check);
        avatarView = (RoundedNetImageView) view.findViewById(R.id.iv_avatar);
        progressBar = (HealthProgressbar) view
                .findViewById(R.id.speedupprogress);
        gradeText = (TextView) view.findViewById(R.id.tv_health_grade);
        adviceText = (TextView) view.findViewById(R.id.tv_health_advice);
        analyzeLayout = (LinearLayout) view.findViewById(R.id.ly_bian_analyze);
        healthLayout = (LinearLayout) view.findViewById(R.id.ly_bian_health);
        completeIcon = (ImageView) view.findViewById(R.id.iv_complete);
        closeIcon = (ImageView) view.findViewById(R.id.iv_complete_close);
        bottomLayout = (RelativeLayout) view.findViewById(R.id.ry_bottom);
        refreshButton = (Button) view.findViewById(R.id.btn_refersh);
        checkButton = (Button) view.findViewById(R.id.btn_check);
        // Placeholder value, shown until bindData or the error listener sets the real score or 0.
        progressBar.setProgress(70);
        closeIcon.setOnClickListener(this);
        completeIcon.setOnClickListener(this);
        completeText.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        requestQueue = Volley.newRequestQueue(getActivity());
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());
        avatarView.setImageUrl(
                LoginManager.getInstance().user.avatar, imageLoader);
        // The bottom complete-profile prompt is hidden once the profile counts as complete.
        if (LoginManager.getInstance().isProfileComplete()) {
            bottomLayout.setVisibility(View.GONE);
        }
        // The cache written by bindData is read back as a string. When it is present, it is bound
        // at once so the view has content before the network answers, and a fresh loadData follows
        // after 500 ms.
        String savedBytes = PreferenceHelper.getInstance().readString(
                "TodayAnalyzeFragment_List", false);
        if (!StringUtil.isBlank(savedBytes)) {
            try {
                bindData(new JSONObject(savedBytes));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Handler handler = new Handler();
            handler.postDelayed(new TodayAnalyzeRetryTask(this), 500);
        } else {
            loadData();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
        case R.id.tv_complete:
        case R.id.iv_complete:
            intent = new Intent(getActivity(), EditUserInfoActivity.class);
            getActivity().startActivity(intent);
            break;
        case R.id.btn_refersh:
            loadData();
            break;
        case R.id.btn_check:
            getActivity().finish();
            break;
        case R.id.iv_complete_close:
            // The complete flag defaults to true and is written false only while it is still true;
            // commit persists the change.
            if (PreferenceHelper.getInstance().getBoolean2("complete",
                    true)) {
                PreferenceHelper.getInstance().putBoolean("complete",
                        false);
                PreferenceHelper.getInstance().commit();
            }
            bottomLayout.setVisibility(View.GONE);
        default:
            break;
        }
    }
}
