/*
 * Swaps a content view for a loading, empty-data, network-error or missing-content placeholder.
 * The placeholders are inflated lazily on the first show call. They are stacked in one FrameLayout
 * that is added to the content view's parent, so the content view must already have a ViewGroup
 * parent by then. Each public show method only sets the state and calls refresh. Refresh
 * re-applies the configured texts, images and button visibility, then makes exactly one
 * placeholder visible and hides the content. For the show-content state it instead hides the whole
 * overlay and shows the content again.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.util.AppUtils;
import com.lorrovia.R;

/**
 * 
 * 数据加载状态显示
 * 
 */
public class DataStatusView {
	private ImageView nullImage, errorImage;
	private int backgroundColor = 0, nullImageRes = 0, errorImageRes = 0;
	private float lineSpacing = 0;
	private String nullText, errorText, nullButtonText, errorButtonText;
	private boolean nullButtonVisible = false, errorButtonVisible = true;
	/**
	 * Placeholder roots, each inflated once in ensureViews and then kept; they stay null until the
	 * first show call.
	 */
	private ViewGroup unexistView, loadingView, nullView,errorView;	
	private Button nullButton, errorButton;
	private TextView nullDescView, errorDescView;
	private FrameLayout rootLayout;
	private LinearLayout nullLayout,errorLayout;
	
	private View anchorView;
	/**
	 * Set once the overlay FrameLayout is built, so repeated refreshes never create or attach a
	 * second overlay.
	 */
	private boolean rootAdded = false;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept so that a listener set before the buttons exist is attached when ensureViews creates
	 * them; the setters also attach it at once if the button already exists, so the call order
	 * does not matter.
	 */
	private View.OnClickListener nullClickListener, errorClickListener;	
	
	private final static int STATE_DATA_LOADING = 1;
	
	/** 成功，正常显示  **/
	private final static int STATE_SHOW = 4;
	
	/** 服务器没数据  **/
	private final static int STATE_ERROR_SERVER_NULL = 2;
	
	/** 网络错误   **/
	private final static int STATE_ERROR_NET = 3;
	
	/** 内容不存在   **/
	private final static int STATE_ERROR_CONTENT_UNEXIST = 5;
	
	private int state = STATE_DATA_LOADING;
	
	/**
	 * 
	 * @param anchorView  要显示的内容布局
	 */
	public DataStatusView(Context context, View anchorView) {
		this.context = context;
		this.anchorView = anchorView;
		// The inflater comes from the application object, while the overlay FrameLayout is later
		// built with the context passed here.
		this.inflater = (LayoutInflater) AppBootstrap.application
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		initDefaults();
	}
	
	/** 初始化默认显示属性值  **/
	private void initDefaults() {
		this.backgroundColor = 0;
		this.nullImageRes = R.drawable.ic_data_null;
		// Both images start from the same drawable, and both buttons share the retry text.
		this.errorImageRes = R.drawable.ic_data_null;
		this.nullText = AppBootstrap
				.getResourceString(R.string.data_null_default_text);
		this.errorText = AppBootstrap
				.getResourceString(R.string.data_null_net_error_text);
		this.nullButtonText = AppBootstrap
				.getResourceString(R.string.data_null_btn_text_retry);
		this.errorButtonText = AppBootstrap
				.getResourceString(R.string.data_null_btn_text_retry);
		
		// 设置行间距
		this.lineSpacing = AppUtils.dipToPx(5, AppBootstrap.application);
		// By default the empty-data button is hidden and the error button is shown.
		this.nullButtonVisible = false;
		this.errorButtonVisible = true;
	}
	
	/** 创建显示内容布局   **/
	private void ensureViews() {
		// 加载进度条
		if (loadingView == null) {
			// Inflated without a parent, so each layout's root layout attributes are not applied;
			// the FrameLayout gives them default parameters when they are added below.
			loadingView = (ViewGroup) inflater.inflate(
					R.layout.data_loading_layout, null);
		}
		
		// 无数据提示
		if(nullView == null){
			nullView = (ViewGroup)inflater.inflate(R.layout.data_null_layout, null);
			nullLayout = (LinearLayout)nullView.findViewById(R.id.ly_data_null);
			nullImage = (ImageView)nullView.findViewById(R.id.iv_data_null);
			nullDescView = (TextView)nullView.findViewById(R.id.tv_null_desc);
			nullButton = (Button)nullView.findViewById(R.id.btn_null);
			if(nullClickListener != null){
				nullButton.setOnClickListener(nullClickListener);
			}
		}
		
		// 网络错误提示
		if(errorView == null){
			errorView = (ViewGroup)inflater.inflate(R.layout.data_error_layout, null);
			errorLayout = (LinearLayout)errorView.findViewById(R.id.ly_error_null);
			errorImage = (ImageView)errorView.findViewById(R.id.iv_error);
			errorDescView = (TextView)errorView.findViewById(R.id.tv_error_desc);
			errorButton = (Button)errorView.findViewById(R.id.btn_error);
			if(errorClickListener != null){
				errorButton.setOnClickListener(errorClickListener);
			}
		}
		
		// 内容不存在
		if(unexistView ==null){
			unexistView = (ViewGroup)inflater.inflate(R.layout.data_unexist_layout, null);
		}
		
		// 设置图片
		nullImage.setImageResource(nullImageRes);
		
		// 设置提示文字
		nullDescView.setText(nullText);
		nullDescView.setLineSpacing(lineSpacing, 1.0f);
		nullButton.setText(nullButtonText);
		
		// 设置图片
		errorImage.setImageResource(errorImageRes);
		
		// 设置提示文字
		errorDescView.setText(errorText);
		
		// 设置是否显示按钮
		if(nullButtonVisible) {
			nullButton.setVisibility(View.VISIBLE);
		} else {
			nullButton.setVisibility(View.GONE);
		}
		if(errorButtonVisible) {
			errorButton.setVisibility(View.VISIBLE);
		} else {
			errorButton.setVisibility(View.GONE);
		}
		
		if(!rootAdded) {
			// Built only once, with children stacked in the order loading, empty, error, missing;
			// refresh only toggles which one is visible.
			rootLayout = new FrameLayout(context);
			LayoutParams rootParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rootParams.gravity = Gravity.CENTER;
			// A color of 0 is fully transparent, so by default whatever lies behind the overlay
			// shows through where no child draws.
			rootLayout.setBackgroundColor(backgroundColor);
			rootLayout.setLayoutParams(rootParams);
			if(null != loadingView) {
				rootLayout.addView(loadingView);
			}
			if(null != nullView) {
				rootLayout.addView(nullView);
			}
			if(null != errorView) {
				rootLayout.addView(errorView);
			}
			if(null != unexistView) {
				rootLayout.addView(unexistView);
			}
			// Marked as added even when there is no anchor, in which case the overlay is built but
			// never attached anywhere.
			rootAdded = true;
			if(anchorView != null) {
				ViewGroup parentView = (ViewGroup)anchorView.getParent();
				// Appended as the parent's last child, so where the overlay appears depends on the
				// parent's layout; in a FrameLayout parent it is drawn on top and covers the whole
				// parent.
				parentView.addView(rootLayout);
			}
		}
	}
	
	/**
	 * 刷新
	 */
	private void refresh() {
		// Views are created and attached before any visibility is set, so the branches below find
		// them already built.
		ensureViews();
		
		// With no anchor, no visibility changes at all, even though the views were created.
		if (anchorView != null) {
			switch (state) {
			// 还没有加载完毕
			case STATE_DATA_LOADING:
				if(rootLayout != null) {
					rootLayout.setVisibility(View.VISIBLE);
				}
				if(loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
				}
				if(nullView != null) {
					nullView.setVisibility(View.GONE);
				}
				if(errorView != null) {
					errorView.setVisibility(View.GONE);
				}
				if(unexistView != null) {
					unexistView.setVisibility(View.GONE);
				}
				anchorView.setVisibility(View.GONE);
				break;
			// 无数据
			case STATE_ERROR_SERVER_NULL:
				if(rootLayout != null) {
					rootLayout.setVisibility(View.VISIBLE);
				}
				if(loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				if(nullView != null) {
					nullView.setVisibility(View.VISIBLE);
				}
				if(errorView != null) {
					errorView.setVisibility(View.GONE);
				}
				if(unexistView != null) {
					unexistView.setVisibility(View.GONE);
				}
				anchorView.setVisibility(View.GONE);
				break;
			// 网络错误
			case STATE_ERROR_NET:
				if(rootLayout != null) {
					rootLayout.setVisibility(View.VISIBLE);
				}
				if(loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				if(nullView != null) {
					nullView.setVisibility(View.GONE);
				}
				if(errorView != null) {
					errorView.setVisibility(View.VISIBLE);
				}
				if(unexistView != null) {
					unexistView.setVisibility(View.GONE);
				}
				anchorView.setVisibility(View.GONE);
				break;
			// 加载完毕，显示
			case STATE_SHOW:
				// Only the overlay is hidden; its children keep their last visibility until
				// another state sets them again.
				if(rootLayout != null) {
					rootLayout.setVisibility(View.GONE);
				}
				anchorView.setVisibility(View.VISIBLE);
				break;
				
			case STATE_ERROR_CONTENT_UNEXIST:
				if(rootLayout != null) {
					rootLayout.setVisibility(View.VISIBLE);
				}
				if(loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				if(nullView != null) {
					nullView.setVisibility(View.GONE);
				}
				if(errorView != null) {
					errorView.setVisibility(View.GONE);
				}
				if(unexistView != null) {
					unexistView.setVisibility(View.VISIBLE);
				}
				anchorView.setVisibility(View.GONE);
				break;
				
			default:
				break;
			}
		}
	}
	
	/** 数据加载中 **/
	public void showLoading(){
		state = STATE_DATA_LOADING;
		refresh();
	}
	
	/**
	 * 加载失败
	 * @param code 错误码，代表出错类型
	 */
	public void showFailure(int code){
		// 网络错误
		if(code == -1){
			// Only the code -1 reaches the network-error placeholder; any other value, for example
			// 0 or 404, shows the empty-data one.
			showError();
		}else{ // 无数据返回
			showNull();
		}
	}
	
	/** 无数据点击事件 **/
	public void setNullClickListener(View.OnClickListener l){
		this.nullClickListener = l;
		if(nullButton !=null){
			nullButton.setOnClickListener(l);
		}
	}
	
	/** 显示无数据提示 **/
	public void showNull(){
		state = STATE_ERROR_SERVER_NULL;
		refresh();
	}
	
	/** 网络错误点击事件 **/
	public void setErrorClickListener(View.OnClickListener l){
		this.errorClickListener = l;
		if(errorButton !=null){
			errorButton.setOnClickListener(l);
		}
	}
	
	/** 显示网络错误提示 **/
	public void showError(){
		state = STATE_ERROR_NET;
		refresh();
	}
	
	/** 显示,未存在 提示 **/
	public void showUnexist(){
		state = STATE_ERROR_CONTENT_UNEXIST;
		refresh();
	}
	
	/** 加载数据成功 显示数据  **/
	public void showContent(){
		state = STATE_SHOW;
		refresh();
	}
}
