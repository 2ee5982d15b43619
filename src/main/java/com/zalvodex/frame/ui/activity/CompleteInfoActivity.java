/*
 * Collects birthday, height, weight and city through picker dialogs, whose listeners store the
 * choices back into the fields here. completeInfo POSTs them with the user id from the intent.
 * CompleteInfoListener receives the same values, so it can use what was actually sent.
 */
package com.zalvodex.frame.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.dialog.ChoseCityDialog;
import com.zalvodex.frame.ui.dialog.ChoseHeightDialog;
import com.zalvodex.frame.ui.dialog.ChoseTimeDialog;
import com.zalvodex.frame.ui.dialog.ChoseWeightDialog;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Last step of registering: birthday, height, weight and city are picked and sent, then the main
 * screen opens.
 */
public class CompleteInfoActivity extends BaseActivity implements View.OnClickListener {

	TextView birthdayText, statureText, weightText, cityText;
	/**
	 * These stay 0 until their pickers answer, so any value not picked is sent as 0.
	 */
	int birthday, stature, weight;
	/**
	 * Null until a city is chosen; org.json then leaves the "city" key out of the body.
	 */
	String city;
	private long userId;
	private RequestQueue requestQueue;

	public void initViews() {
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		statureText = (TextView) findViewById(R.id.tv_stature);
		weightText = (TextView) findViewById(R.id.tv_weight);
		cityText = (TextView) findViewById(R.id.tv_city);
		// Every row and the complete button share this one listener, and onClick tells them apart
		// by id.
		int[] clickIds = { R.id.rl_birthday, R.id.rl_stature, R.id.rl_weight, R.id.rl_city, R.id.tv_complete };
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	public void completeInfo() {
		JSONObject json = new JSONObject();
		try {
			// Zero when the "userid" extra was missing, because onCreate reads it with 0 as the
			// default.
			json.put("id", userId);
			json.put("birthday", birthday);
			json.put("height", stature);
			json.put("weight", weight);
			json.put("city", city);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Logger.info("CompleteInfoActivity", "json = " + json.toString());
		TokenJsonRequest request = new TokenJsonRequest(Method.POST, Const.completeUrl, json,
				new CompleteInfoListener(this, birthday, stature, weight, city), new CompleteInfoErrorListener(this));
		request.setShouldCache(false);
		requestQueue.add(request);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_birthday:
			new ChoseTimeDialog(this, new BirthdayPickerListener(this)).show();
			break;
		case R.id.rl_stature:
			new ChoseHeightDialog(this, new HeightPickerListener(this)).show();
			break;
		case R.id.rl_weight:
			new ChoseWeightDialog(this, new WeightPickerListener(this)).show();
			break;
		case R.id.rl_city:
			new ChoseCityDialog(this, new CityPickerListener(this)).show();
			break;
		case R.id.tv_complete:
			completeInfo();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_complete_info);
		userId = getIntent().getLongExtra("userid", 0L);
		initViews();
		requestQueue = Volley.newRequestQueue(this);
	}
}
