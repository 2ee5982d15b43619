/*
 * Switches a target view between loading, empty, error and content states by placing a FrameLayout
 * overlay beside it in the same parent. Each show method stores a state code and calls
 * updateVisibility. That method first runs ensureViews, which inflates the three state views
 * lazily and, only on its first run, builds the overlay and adds it to the target's parent. It
 * then shows either the overlay with one child visible or the target itself. The codes are 1
 * loading, 2 empty, 3 error and 4 content; nothing changes on screen until a show method runs.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.AppUtils;
import com.lorrovia.R;

public class DataStateHelper {
	private LayoutInflater inflater = null;
	// 目标视图
	private View targetView;
	private Context context = null;

	private FrameLayout rootLayout;

	/**
	 * Set once the overlay has been built, so later calls never add a second overlay to the
	 * parent.
	 */
	private boolean attached = false;
	// 当前状态
	private int state = 1;
	/**
	 * 显示内容
	 */
	// 空内容提示文字
	private String emptyText;
	// 错误内容提示文字
	private String errorText;
	// 错误按钮文字
	private String retryText;
	// 背景色
	private int backgroundColor = Color.TRANSPARENT;
	// 图标
	private int emptyIcon = 0;
	// 错误图标
	private int errorIcon = 0;
	// 上下居中偏移
	private float offsetDp = 0;
	// 空内容重试文字
	private String errorRetryText;

	private boolean loadingEnabled = false;
	private boolean errorEnabled = false;

	// 载入中视图
	private ViewGroup loadingView;

	// 空内容视图
	private ViewGroup emptyView;

	// 错误视图
	private ViewGroup errorView;
	// 空内容布局
	private LinearLayout emptyLayout;
	// 错误内容布局
	private LinearLayout errorLayout;

	public DataStateHelper(Context context, View targetView) {
		this.context = context;
		this.targetView = targetView;
		inflater = (LayoutInflater) AppBootstrap.application
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initDefaults();
	}

	private void initDefaults() {
		backgroundColor = Color.TRANSPARENT;
		emptyIcon = R.drawable.ic_data_null;
		errorIcon = R.drawable.ic_data_null;
		emptyText = AppBootstrap
				.getResourceString(R.string.data_null_default_text);
		errorText = AppBootstrap
				.getResourceString(R.string.data_null_net_error_text);
		retryText = AppBootstrap
				.getResourceString(R.string.data_null_btn_text_retry);
		errorRetryText = AppBootstrap
				.getResourceString(R.string.data_null_btn_text_retry);
		// Holds pixels, not dp: 5 dp becomes 10 px on a screen of density 2.
		offsetDp = AppUtils.dipToPx(5.0F, AppBootstrap.application);
		loadingEnabled = false;
		errorEnabled = false;
	}


	/**
	 * The empty and error views are two separate inflations of the same layout, so each can be
	 * shown or hidden on its own.
	 */
	private void ensureViews() {
		if (loadingView == null) {
			loadingView = (ViewGroup) inflater.inflate(
					R.layout.data_loading_layout, null);
		}

		if (emptyView == null) {
			emptyView = (ViewGroup) inflater.inflate(
					R.layout.message_data_null_layout, null);
			emptyLayout = (LinearLayout) emptyView
					.findViewById(R.id.ly_data_null);
		}

		if (errorView == null) {
			errorView = (ViewGroup) inflater.inflate(
					R.layout.message_data_null_layout, null);
			errorLayout = (LinearLayout) errorView
					.findViewById(R.id.ly_data_null);
		}

		if (!attached) {
			rootLayout = new FrameLayout(context);
			FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			rootParams.gravity = Gravity.CENTER;
			// The background colour is read only here, when the overlay is first built.
			rootLayout.setBackgroundColor(backgroundColor);
			rootLayout.setLayoutParams(rootParams);

			if (loadingView != null)
				rootLayout.addView(loadingView);
			if (emptyView != null)
				rootLayout.addView(emptyView);
			if (errorView != null)
				rootLayout.addView(errorView);
			attached = true;

			// At this point the target must already have a ViewGroup parent; the overlay is added
			// after the target as a full-size child.
			if (targetView != null) {
				((ViewGroup) targetView.getParent()).addView(rootLayout);
			}
		}
	}

	/**
	 * When targetView is null the views are still built, but no visibility is changed.
	 */
	private void updateVisibility() {
		ensureViews();
		if (targetView != null) {
			switch (state) {
			case 1:
				if (rootLayout != null)
					rootLayout.setVisibility(View.VISIBLE);
				if (loadingView != null)
					loadingView.setVisibility(View.VISIBLE);
				if (emptyView != null)
					emptyView.setVisibility(View.GONE);
				if (errorView != null)
					errorView.setVisibility(View.GONE);
				targetView.setVisibility(View.GONE);
				break;

			case 2:
				if (rootLayout != null)
					rootLayout.setVisibility(View.VISIBLE);
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
				if (emptyView != null)
					emptyView.setVisibility(View.VISIBLE);
				if (errorView != null)
					errorView.setVisibility(View.GONE);
				targetView.setVisibility(View.GONE);

				break;

			case 3:
				if (rootLayout != null)
					rootLayout.setVisibility(View.VISIBLE);
				if (loadingView != null)
					loadingView.setVisibility(View.GONE);
				if (emptyView != null)
					emptyView.setVisibility(View.GONE);
				if (errorView != null)
					errorView.setVisibility(View.VISIBLE);
				targetView.setVisibility(View.GONE);

				break;

			// Content hides only the overlay and leaves its children as they were; the next
			// non-content state sets all three again.
			case 4:
				if (rootLayout != null)
					rootLayout.setVisibility(View.GONE);
				targetView.setVisibility(View.VISIBLE);

				break;

			}
		}
	}

	public void showEmpty() {
		state = 2;
		updateVisibility();
	}

	/**
	 * Only -1 maps to the error view; every other code, such as 0 or 200, shows the empty view.
	 */
	public void showByCode(int status) {
		if (status == -1) {
			showError();
		} else {
			showEmpty();
		}
	}

	public void showError() {
		state = 3;
		updateVisibility();
	}

	public void showContent() {
		state = 4;
		updateVisibility();
	}
}
