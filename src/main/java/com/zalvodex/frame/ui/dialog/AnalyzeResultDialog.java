/*
 * Centered, non-cancelable dialog in which the user picks one shape, one color and one volume for
 * a recorded session and then submits it. Each tap in onClick clears its group's selected state,
 * stores the matching enum in shape, color or volume, and marks the tapped view, so each group
 * holds at most one choice. Cancel and commit both call submitAnalysis. It reads the pending time
 * range from AnalyzeUploader and either rejects a short one with a toast or posts the choices
 * through a shared Volley queue. Both buttons then remove the floating bubble and analyze view and
 * stop FloatService.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.log.AnalyticsEvent;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.bean.Const.Color;
import com.zalvodex.frame.bean.Const.Shape;
import com.zalvodex.frame.bean.Const.Volume;
import com.zalvodex.frame.auth.AnalyzeUploader;
import com.zalvodex.frame.auth.FloatWindowManager;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.service.FloatService;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.widget.AnalyzeCheckItem;
import com.lorrovia.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeResultDialog extends Dialog implements View.OnClickListener {

	private Button cancelButton;
	private Button commitButton;
	// 形状的ImageView视图
	private RelativeLayout spiralLayout;
	/**
	 * Each shape has a layout that receives the click and an AnalyzeCheckItem that shows the
	 * selected state; onClick switches on the layout ids.
	 */
	private AnalyzeCheckItem spiralItem;
	private RelativeLayout bannerLayout;
	private AnalyzeCheckItem bannerItem;
	private RelativeLayout slenderLayout;
	private AnalyzeCheckItem slenderItem;
	private RelativeLayout ropyLayout;
	private AnalyzeCheckItem ropyItem;
	private RelativeLayout waterLayout;
	private AnalyzeCheckItem waterItem;
	private RelativeLayout mixLayout;
	private AnalyzeCheckItem mixItem;
	private RelativeLayout hardLayout;
	private AnalyzeCheckItem hardItem;

	// 颜色的ImageView视图
	private AnalyzeCheckItem yellowItem;
	/**
	 * Unlike the shapes, the color items take clicks themselves, so onClick matches their own
	 * iv_color ids.
	 */
	private AnalyzeCheckItem grayItem;
	private AnalyzeCheckItem darkredItem;
	private AnalyzeCheckItem redItem;
	private AnalyzeCheckItem brownItem;
	private AnalyzeCheckItem blackItem;
	private AnalyzeCheckItem purpleItem;
	private AnalyzeCheckItem greenItem;

	// 体积的按钮
	private Button littleButton;
	/**
	 * These three buttons act as a single-choice group through clearVolumeSelection and their
	 * selected flags.
	 */
	private Button normalButton;
	private Button lotsButton;

	private final String logTag = "AnalyzeResultDialog";
	/**
	 * Static and shared by all instances; it is built once from the application context on the
	 * first construction.
	 */
	private static RequestQueue requestQueue;

	/**
	 * All three start as UNDEF and stay so for any group the user never taps, so a commit can send
	 * UNDEF values.
	 */
	Shape shape = Shape.UNDEF;
	Color color = Color.UNDEF;
	Volume volume = Volume.UNDEF;
	/**
	 * Created lazily on the first submit and reused for later submits from this dialog.
	 */
	LoadingDialog loadingDialog;

	public AnalyzeResultDialog(Context context) {
		super(context, R.style.IphoneDialog1);
		// With both back-cancel and outside-touch off, only the cancel and commit buttons close
		// the dialog.
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);

		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		setCanceledOnTouchOutside(false);
		this.getWindow().getAttributes().width = LayoutParams.WRAP_CONTENT;
		this.getWindow().getAttributes().height = LayoutParams.WRAP_CONTENT;
		this.getWindow().setGravity(Gravity.CENTER);
		this.getWindow().setAttributes(this.getWindow().getAttributes());
		if ((context instanceof Activity)) {
			setOwnerActivity((Activity) context);
		}
		setContentView(R.layout.dialog_analyze_result);
		// Must run before the listener wiring below, because it fills every view field used there.
		initViews();

		bannerLayout.setOnClickListener(this);
		hardLayout.setOnClickListener(this);
		mixLayout.setOnClickListener(this);
		ropyLayout.setOnClickListener(this);
		slenderLayout.setOnClickListener(this);
		spiralLayout.setOnClickListener(this);
		waterLayout.setOnClickListener(this);
		// 给ImageView赋图像源
		bannerItem.setImageBackground(R.drawable.ic_shape_banner);
		hardItem.setImageBackground(R.drawable.ic_shape_hard);
		mixItem.setImageBackground(R.drawable.ic_shape_mix);
		ropyItem.setImageBackground(R.drawable.ic_shape_ropy);
		slenderItem.setImageBackground(R.drawable.ic_shape_slender);
		spiralItem.setImageBackground(R.drawable.ic_shape_spiral);
		waterItem.setImageBackground(R.drawable.ic_shape_water);

		yellowItem.setOnClickListener(this);
		blackItem.setOnClickListener(this);
		darkredItem.setOnClickListener(this);
		grayItem.setOnClickListener(this);
		greenItem.setOnClickListener(this);
		purpleItem.setOnClickListener(this);
		redItem.setOnClickListener(this);
		brownItem.setOnClickListener(this);
		yellowItem
				.setImageBackground(R.drawable.iv_yellow_zalvodex_selector_semicircle);
		blackItem
				.setImageBackground(R.drawable.iv_black_zalvodex_selector_semicircle);
		darkredItem
				.setImageBackground(R.drawable.iv_darkred_zalvodex_selector_semicircle);
		grayItem.setImageBackground(R.drawable.iv_gray_zalvodex_selector_semicircle);
		greenItem.setImageBackground(R.drawable.iv_green_zalvodex_selector_semicircle);
		purpleItem
				.setImageBackground(R.drawable.iv_purple_zalvodex_selector_semicircle);
		redItem.setImageBackground(R.drawable.iv_red_zalvodex_selector_semicircle);
		brownItem
				.setImageBackground(R.drawable.iv_brown_zalvodex_selector_semicircle);

		littleButton.setOnClickListener(this);
		lotsButton.setOnClickListener(this);
		normalButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);

	}

	/**
	 * Shows the loading dialog, then derives duration as AnalyzeUploader's pendingDuration minus
	 * pendingTime, cast to int. Example: 150000 minus 100000 gives 50000, which is below 60000, so
	 * the user gets the too-short toast and both dialogs close with no request sent. 200000 minus
	 * 100000 gives 100000, so the request is built and sent.
	 */
	private void submitAnalysis() {
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(getContext());
		}
		loadingDialog.setMessageText("提交中...");
		loadingDialog.show();

		int duration = (int) (AnalyzeUploader.getInstance().pendingDuration - AnalyzeUploader
				.getInstance().pendingTime);
		if (duration < 60000) {
			ToastUtil.showToast(AppBootstrap.getResourceString(R.string.shittime_below_min));
			loadingDialog.dismiss();
			dismiss();
		} else {
			// The uid comes from LoginManager's user, and shape, color and volume are put as their
			// enum objects. A JSONException is printed, and the request is still sent with the
			// fields already added.
			JSONObject params = new JSONObject();
			try {
				params.put("uid", LoginManager.getInstance().user.id);
				params.put("duration", duration);
				params.put("shape", shape);
				params.put("color", color);
				params.put("volume", volume);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Logger.info(logTag, "JSON = " + params.toString());

			// Posted uncached on the shared queue. On this path the method dismisses neither this
			// dialog nor the loading dialog, and both listeners receive this dialog.
			TokenJsonRequest urlJsonObjectRequest = new TokenJsonRequest(
					Request.Method.POST, "http://service.example/app/shit/poo", params, new AnalyzeResultResponseListener(
							this), new AnalyzeResultErrorListener(this));
			urlJsonObjectRequest.setShouldCache(false);
			requestQueue.add(urlJsonObjectRequest);
		}

	}

	public void initViews() {
		spiralLayout = (RelativeLayout) findViewById(R.id.ry_shape_spiral);
		spiralItem = (AnalyzeCheckItem) findViewById(R.id.iv_shape_spiral);
		bannerLayout = (RelativeLayout) findViewById(R.id.ry_shape_banner);
		bannerItem = (AnalyzeCheckItem) findViewById(R.id.iv_shape_banner);
		slenderLayout = (RelativeLayout) findViewById(R.id.ry_shape_slender);
		slenderItem = (AnalyzeCheckItem) findViewById(R.id.iv_shape_slender);
		ropyLayout = (RelativeLayout) findViewById(R.id.ry_shape_ropy);
		ropyItem = (AnalyzeCheckItem) findViewById(R.id.iv_shape_ropy);
		waterLayout = (RelativeLayout) findViewById(R.id.ry_shape_water);
		waterItem = (AnalyzeCheckItem) findViewById(R.id.iv_shape_water);
		mixLayout = (RelativeLayout) findViewById(R.id.ry_shape_mix);
		mixItem = (AnalyzeCheckItem) findViewById(R.id.iv_shape_mix);
		hardLayout = (RelativeLayout) findViewById(R.id.ry_shape_hard);
		hardItem = (AnalyzeCheckItem) findViewById(R.id.iv_shape_hard);

		yellowItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_yellow);
		grayItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_gray);
		darkredItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_darkred);
		redItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_red);
		brownItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_brown);
		blackItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_black);
		purpleItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_purple);
		greenItem = (AnalyzeCheckItem) findViewById(R.id.iv_color_green);

		littleButton = (Button) findViewById(R.id.btn_little);
		normalButton = (Button) findViewById(R.id.btn_normal);
		lotsButton = (Button) findViewById(R.id.btn_lots);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		commitButton = (Button) findViewById(R.id.btn_commit);

	}

	/**
	 * Clears only the selected flags; the shape field keeps its value until onClick assigns a new
	 * one.
	 */
	public void clearShapeSelection() {
		bannerItem.setSelected(false);
		hardItem.setSelected(false);
		mixItem.setSelected(false);
		ropyItem.setSelected(false);
		slenderItem.setSelected(false);
		spiralItem.setSelected(false);
		waterItem.setSelected(false);
	}

	/**
	 * Clears only the color items' selected flags and leaves the color field as it is.
	 */
	public void clearColorSelection() {
		blackItem.setSelected(false);
		brownItem.setSelected(false);
		darkredItem.setSelected(false);
		grayItem.setSelected(false);
		greenItem.setSelected(false);
		purpleItem.setSelected(false);
		redItem.setSelected(false);
		yellowItem.setSelected(false);
	}

	/**
	 * Clears only the volume buttons' selected flags and leaves the volume field as it is.
	 */
	public void clearVolumeSelection() {
		littleButton.setSelected(false);
		normalButton.setSelected(false);
		lotsButton.setSelected(false);
	}

	@Override
	public void onClick(View view) {
		// Every selection case follows the same order: clear the group, assign the enum, then mark
		// the tapped view. Marking before clearing would be undone by the clear.
		switch (view.getId()) {
		case R.id.ry_shape_spiral:
			this.clearShapeSelection();
			shape = Shape.SPIRAL;
			spiralItem.setSelected(true);
			break;
		case R.id.ry_shape_banner:
			// The banner layout maps to Shape.BANANA.
			this.clearShapeSelection();
			shape = Shape.BANANA;
			bannerItem.setSelected(true);
			break;
		case R.id.ry_shape_slender:
			this.clearShapeSelection();
			shape = Shape.SLENDER;
			slenderItem.setSelected(true);
			break;
		case R.id.ry_shape_ropy:
			this.clearShapeSelection();
			shape = Shape.ROPY;
			ropyItem.setSelected(true);
			break;
		case R.id.ry_shape_water:
			this.clearShapeSelection();
			shape = Shape.WATER;
			waterItem.setSelected(true);
			break;
		case R.id.ry_shape_mix:
			this.clearShapeSelection();
			shape = Shape.MIX;
			mixItem.setSelected(true);
			break;
		case R.id.ry_shape_hard:
			this.clearShapeSelection();
			shape = Shape.HARD;
			hardItem.setSelected(true);
			break;
		case R.id.iv_color_yellow:
			this.clearColorSelection();
			color = Color.YELLOW;
			yellowItem.setSelected(true);
			break;
		case R.id.iv_color_gray:
			this.clearColorSelection();
			color = Color.GRAY;
			grayItem.setSelected(true);
			break;
		case R.id.iv_color_darkred:
			this.clearColorSelection();
			color = Color.DARKRED;
			darkredItem.setSelected(true);
			break;
		case R.id.iv_color_red:
			this.clearColorSelection();
			color = Color.RED;
			redItem.setSelected(true);
			break;
		case R.id.iv_color_brown:
			this.clearColorSelection();
			color = Color.BROWN;
			brownItem.setSelected(true);
			break;
		case R.id.iv_color_black:
			this.clearColorSelection();
			color = Color.BLACK;
			blackItem.setSelected(true);
			break;
		case R.id.iv_color_purple:
			this.clearColorSelection();
			color = Color.PURPLE;
			purpleItem.setSelected(true);
			break;
		case R.id.iv_color_green:
			this.clearColorSelection();
			color = Color.GREEN;
			greenItem.setSelected(true);
			break;
		case R.id.btn_little:
			this.clearVolumeSelection();
			volume = Volume.LESS;
			littleButton.setSelected(true);
			break;
		case R.id.btn_normal:
			this.clearVolumeSelection();
			volume = Volume.NORMAL;
			normalButton.setSelected(true);
			break;
		case R.id.btn_lots:
			this.clearVolumeSelection();
			volume = Volume.MORE;
			lotsButton.setSelected(true);
			break;
		case R.id.btn_cancel:
			// Cancel logs its event, resets all three choices to UNDEF and still calls
			// submitAnalysis. A long enough session is therefore posted with UNDEF shape, color
			// and volume, and the floating views are removed and FloatService stopped in every
			// case.
			Logger.logEvent(AnalyticsEvent.CancleCommit);
			color = Color.UNDEF;
			volume = Volume.UNDEF;
			shape = Shape.UNDEF;
			submitAnalysis();
			FloatWindowManager.removeBubble(getContext());
			FloatWindowManager.removeAnalyzeView(getContext());
			Intent intent = new Intent(getContext(), FloatService.class);
			getContext().stopService(intent);

			break;
		case R.id.btn_commit:
			// Commit submits whatever is currently chosen, including UNDEF for untouched groups.
			// It then tears down the floating views and the service just as cancel does, right
			// after queuing and before any response arrives.
			Logger.logEvent(AnalyticsEvent.EnsureCommit);

			submitAnalysis();
			FloatWindowManager.removeBubble(getContext());
			FloatWindowManager.removeAnalyzeView(getContext());
			Intent intend = new Intent(getContext(), FloatService.class);
			getContext().stopService(intend);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
