package com.zalvodex.frame.ui.floatui;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.o;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Const$Color;
import com.zalvodex.frame.bean.Const$Shape;
import com.zalvodex.frame.bean.Const$Volume;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Floating form for choosing shape, color and volume, then submitting the result with the session
 * duration.
 */
public class ShowAnalyzeResultView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * Request queue used to send the submission; it must be set before submitAnalysis runs.
	 */
	private o requestQueue;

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

	protected ShowAnalyzeResultView() {
		super(null);
	}

	/**
	 * Unpicked categories remain null and are submitted as such on commit.
	 */
	Const$Shape shape;
	Const$Color color;
	Const$Volume volume;

	private void submitAnalysis() {
		// Session length in milliseconds, from the uploader's start and stop timestamps.
		int duration = (int) (AnalyzeUploader.getInstance().pendingDuration - AnalyzeUploader
				.getInstance().pendingTime);

		JSONObject jsonObj = new JSONObject();
		try {
			// Throws if no user is logged in, because user.id is read directly.
			jsonObj.put("uid", LoginManager.getInstance().user.id);
			jsonObj.put("duration", duration);
			jsonObj.put("shape", this.shape);
			jsonObj.put("color", this.color);
			jsonObj.put("volume", this.volume);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Logged before the request is sent, so every attempt shows up even when it fails.
		Logger.info("ShowAnalyzeResultView", "JSON = " + jsonObj.toString());

		// method 1 = POST
		TokenJsonRequest jsonRequest = new TokenJsonRequest(1,
				"https://api.example/bian/shit/poo", jsonObj,
				new AnalyzeResponseListener(this),
				new AnalyzeErrorListener(this));

		// Request flag turned off before queueing; the success and error listeners both close this
		// view.
		jsonRequest.a(false);
		requestQueue.a(jsonRequest);
	}

	/**
	 * Each category allows one choice, so every view in the group is cleared before the new one is
	 * selected.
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

	public void resetVolumes() {
		littleButton.setSelected(false);
		normalButton.setSelected(false);
		lotsButton.setSelected(false);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Every choice clears its group, records the value and highlights the tapped view, so one
		// row shows a single selection.
		case R.id.ry_shape_spiral:
			resetShapes();
			shape = Const$Shape.SPIRAL;
			spiralView.setSelected(true);
			break;

		// This id maps to the BANANA shape.
		case R.id.ry_shape_banner:
			resetShapes();
			shape = Const$Shape.BANANA;
			bananaView.setSelected(true);
			break;

		case R.id.ry_shape_slender:
			resetShapes();
			shape = Const$Shape.SLENDER;
			slenderView.setSelected(true);
			break;

		case R.id.ry_shape_ropy:
			resetShapes();
			shape = Const$Shape.ROPY;
			ropyView.setSelected(true);
			break;

		case R.id.ry_shape_water:
			resetShapes();
			shape = Const$Shape.WATER;
			waterView.setSelected(true);
			break;

		case R.id.ry_shape_mix:
			resetShapes();
			shape = Const$Shape.MIX;
			mixView.setSelected(true);
			break;

		case R.id.ry_shape_hard:
			resetShapes();
			shape = Const$Shape.HARD;
			hardView.setSelected(true);
			break;

		case R.id.iv_color_yellow:
			resetColors();
			color = Const$Color.YELLOW;
			yellowView.setSelected(true);
			break;

		case R.id.iv_color_gray:
			resetColors();
			color = Const$Color.GRAY;
			grayView.setSelected(true);
			break;

		case R.id.iv_color_darkred:
			resetColors();
			color = Const$Color.DARKRED;
			darkRedView.setSelected(true);
			break;

		case R.id.iv_color_red:
			resetColors();
			color = Const$Color.RED;
			redView.setSelected(true);
			break;

		case R.id.iv_color_brown:
			resetColors();
			color = Const$Color.BROWN;
			brownView.setSelected(true);
			break;

		case R.id.iv_color_black:
			resetColors();
			color = Const$Color.BLACK;
			blackView.setSelected(true);
			break;

		case R.id.iv_color_purple:
			resetColors();
			color = Const$Color.PURPLE;
			purpleView.setSelected(true);
			break;

		case R.id.iv_color_green:
			resetColors();
			color = Const$Color.GREEN;
			greenView.setSelected(true);
			break;

		case R.id.btn_little:
			resetVolumes();
			volume = Const$Volume.LESS;
			littleButton.setSelected(true);
			break;

		case R.id.btn_normal:
			resetVolumes();
			volume = Const$Volume.NORMAL;
			normalButton.setSelected(true);
			break;

		case R.id.btn_lots:
			resetVolumes();
			volume = Const$Volume.MORE;
			lotsButton.setSelected(true);
			break;

		// Cancel still submits, with every category UNDEF, so the duration is recorded without a
		// description.
		case R.id.btn_cancel:
			this.color = Const$Color.UNDEF;
			this.volume = Const$Volume.UNDEF;
			this.shape = Const$Shape.UNDEF;
			submitAnalysis();
			break;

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
