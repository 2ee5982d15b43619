/*
 * Floating form where the user picks one shape, one color and one volume and submits them. Each
 * click in a group clears that group's selected state, stores the enum in shape, color or volume
 * and selects the clicked view, so at most one item per group is marked. Commit posts the current
 * picks with the session length through Volley; cancel posts the same request with every group set
 * to UNDEF. AnalyzeResponseListener and AnalyzeErrorListener receive the result, and both remove
 * this view and stop FloatService.
 */
package com.zalvodex.frame.ui.floatui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const.Color;
import com.zalvodex.frame.bean.Const.Shape;
import com.zalvodex.frame.bean.Const.Volume;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowAnalyzeResultView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Request queue used to send the submission.
	 */
	private RequestQueue requestQueue;

	// shape
	private ImageView spiralView;
	private ImageView bananaView;
	private ImageView slenderView;
	private ImageView ropyView;
	private ImageView waterView;
	private ImageView mixView;
	private ImageView hardView;

	// color
	private ImageView yellowView;
	private ImageView grayView;
	private ImageView darkRedView;
	private ImageView redView;
	private ImageView brownView;
	private ImageView blackView;
	private ImageView purpleView;
	private ImageView greenView;

	// volume
	private Button littleButton;
	private Button normalButton;
	private Button lotsButton;

	/**
	 * Looks up each choice view, then registers this view as click listener on every id in
	 * clickIds. A shape click is taken on its ry_ container, while the selected state is set on
	 * the matching iv_ image.
	 */
	public ShowAnalyzeResultView(Context context) {
		super(context);
		// A separate Volley queue is created for each instance of this view.
		requestQueue = Volley.newRequestQueue(context);
		LayoutInflater.from(context).inflate(R.layout.float_analyze_result, this);
		spiralView = (ImageView) findViewById(R.id.iv_shape_spiral);
		bananaView = (ImageView) findViewById(R.id.iv_shape_banner);
		slenderView = (ImageView) findViewById(R.id.iv_shape_slender);
		ropyView = (ImageView) findViewById(R.id.iv_shape_ropy);
		waterView = (ImageView) findViewById(R.id.iv_shape_water);
		mixView = (ImageView) findViewById(R.id.iv_shape_mix);
		hardView = (ImageView) findViewById(R.id.iv_shape_hard);
		yellowView = (ImageView) findViewById(R.id.iv_color_yellow);
		grayView = (ImageView) findViewById(R.id.iv_color_gray);
		darkRedView = (ImageView) findViewById(R.id.iv_color_darkred);
		redView = (ImageView) findViewById(R.id.iv_color_red);
		brownView = (ImageView) findViewById(R.id.iv_color_brown);
		blackView = (ImageView) findViewById(R.id.iv_color_black);
		purpleView = (ImageView) findViewById(R.id.iv_color_purple);
		greenView = (ImageView) findViewById(R.id.iv_color_green);
		littleButton = (Button) findViewById(R.id.btn_little);
		normalButton = (Button) findViewById(R.id.btn_normal);
		lotsButton = (Button) findViewById(R.id.btn_lots);
		int[] clickIds = { R.id.ry_shape_spiral, R.id.ry_shape_banner, R.id.ry_shape_slender,
				R.id.ry_shape_ropy, R.id.ry_shape_water, R.id.ry_shape_mix, R.id.ry_shape_hard,
				R.id.iv_color_yellow, R.id.iv_color_gray, R.id.iv_color_darkred, R.id.iv_color_red,
				R.id.iv_color_brown, R.id.iv_color_black, R.id.iv_color_purple, R.id.iv_color_green,
				R.id.btn_little, R.id.btn_normal, R.id.btn_lots, R.id.btn_cancel, R.id.btn_commit };
		// Every one of the twenty ids must exist in float_analyze_result, or setOnClickListener on
		// a null view throws a NullPointerException here.
		for (int id : clickIds) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/**
	 * These are package-private so AnalyzeErrorListener can copy them into the record it saves;
	 * each stays null until its group is clicked.
	 */
	Shape shape;
	Color color;
	Volume volume;

	/**
	 * Builds the JSON body from the stored picks and the time between pendingTime and
	 * pendingDuration, then queues a POST whose reply goes to the two listeners.
	 */
	private void submitAnalysis() {
		// The difference of the two timestamps in milliseconds is cast to int; e.g. 1000000 and
		// 1095000 give 95000.
		int duration = (int) (AnalyzeUploader.getInstance().pendingDuration - AnalyzeUploader
				.getInstance().pendingTime);

		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("uid", LoginManager.getInstance().user.id);
			jsonObj.put("duration", duration);
			// JSONObject.put with a null value removes the key, so a group never clicked is left
			// out of the body.
			jsonObj.put("shape", this.shape);
			jsonObj.put("color", this.color);
			jsonObj.put("volume", this.volume);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		Logger.info("ShowAnalyzeResultView", "JSON = " + jsonObj.toString());

		// method 1 = POST
		TokenJsonRequest jsonRequest = new TokenJsonRequest(Request.Method.POST,
				"https://api.example/bian/shit/poo", jsonObj,
				new AnalyzeResponseListener(this),
				new AnalyzeErrorListener(this));

		// Volley will not store or reuse the reply for this request.
		jsonRequest.setShouldCache(false);
		// Adding to the queue starts the request asynchronously; the view stays on screen until
		// one of the listeners removes it.
		requestQueue.add(jsonRequest);
	}

	/**
	 * Clears the selected state on all seven shape images before one is marked.
	 */
	public void resetShapes() {
		bananaView.setSelected(false);
		hardView.setSelected(false);
		mixView.setSelected(false);
		ropyView.setSelected(false);
		slenderView.setSelected(false);
		spiralView.setSelected(false);
		waterView.setSelected(false);
	}

	/**
	 * Does the same for the eight color images.
	 */
	public void resetColors() {
		blackView.setSelected(false);
		brownView.setSelected(false);
		darkRedView.setSelected(false);
		grayView.setSelected(false);
		greenView.setSelected(false);
		purpleView.setSelected(false);
		redView.setSelected(false);
		yellowView.setSelected(false);
	}

	/**
	 * Does the same for the three volume buttons.
	 */
	public void resetVolumes() {
		littleButton.setSelected(false);
		normalButton.setSelected(false);
		lotsButton.setSelected(false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ry_shape_spiral:
			resetShapes();
			shape = Shape.SPIRAL;
			spiralView.setSelected(true);
			break;

		// The ry_shape_banner and iv_shape_banner ids map to bananaView and Shape.BANANA.
		case R.id.ry_shape_banner:
			resetShapes();
			shape = Shape.BANANA;
			bananaView.setSelected(true);
			break;

		case R.id.ry_shape_slender:
			resetShapes();
			shape = Shape.SLENDER;
			slenderView.setSelected(true);
			break;

		case R.id.ry_shape_ropy:
			resetShapes();
			shape = Shape.ROPY;
			ropyView.setSelected(true);
			break;

		case R.id.ry_shape_water:
			resetShapes();
			shape = Shape.WATER;
			waterView.setSelected(true);
			break;

		case R.id.ry_shape_mix:
			resetShapes();
			shape = Shape.MIX;
			mixView.setSelected(true);
			break;

		case R.id.ry_shape_hard:
			resetShapes();
			shape = Shape.HARD;
			hardView.setSelected(true);
			break;

		case R.id.iv_color_yellow:
			resetColors();
			color = Color.YELLOW;
			yellowView.setSelected(true);
			break;

		case R.id.iv_color_gray:
			resetColors();
			color = Color.GRAY;
			grayView.setSelected(true);
			break;

		case R.id.iv_color_darkred:
			resetColors();
			color = Color.DARKRED;
			darkRedView.setSelected(true);
			break;

		case R.id.iv_color_red:
			resetColors();
			color = Color.RED;
			redView.setSelected(true);
			break;

		case R.id.iv_color_brown:
			resetColors();
			color = Color.BROWN;
			brownView.setSelected(true);
			break;

		case R.id.iv_color_black:
			resetColors();
			color = Color.BLACK;
			blackView.setSelected(true);
			break;

		case R.id.iv_color_purple:
			resetColors();
			color = Color.PURPLE;
			purpleView.setSelected(true);
			break;

		case R.id.iv_color_green:
			resetColors();
			color = Color.GREEN;
			greenView.setSelected(true);
			break;

		case R.id.btn_little:
			resetVolumes();
			volume = Volume.LESS;
			littleButton.setSelected(true);
			break;

		case R.id.btn_normal:
			resetVolumes();
			volume = Volume.NORMAL;
			normalButton.setSelected(true);
			break;

		case R.id.btn_lots:
			resetVolumes();
			volume = Volume.MORE;
			lotsButton.setSelected(true);
			break;

		// Cancel still submits: it overwrites any picks with UNDEF, so the server gets a record
		// with no choices.
		case R.id.btn_cancel:
			this.color = Color.UNDEF;
			this.volume = Volume.UNDEF;
			this.shape = Shape.UNDEF;
			submitAnalysis();
			break;

		// Commit sends whatever was picked, including groups still left null.
		case R.id.btn_commit:
			submitAnalysis();
			break;
		}
	}

	private WindowManager.LayoutParams layoutParams;

	public void setParams(WindowManager.LayoutParams params) {
		this.layoutParams = params;
	}
}
