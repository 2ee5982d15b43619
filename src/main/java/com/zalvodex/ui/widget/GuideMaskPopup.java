/*
 * Shows a one-time coach mark over the window: a GuideMaskView that dims everything except a hole
 * around an anchor view and draws a hint image near it. Callers first call showGuide with the
 * anchor and a key. It returns true only when the key's stored flag is still false and the key is
 * one of the four it knows. After that, show displays the popup and stores the flag as true, so
 * the same guide is not offered again. A tap on the mask dismisses the popup.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zalvodex.frame.app.PreferenceHelper;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.AppUtils;
import com.lorrovia.R;

public class GuideMaskPopup extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
	Context context;
	GuideMaskView maskView;

	/**
	 * Set by showGuide before the key is checked; show writes it to preferences as true.
	 */
	String guideKey = "";
	
	private PopupWindow.OnDismissListener dismissListener;
	
	public GuideMaskPopup(Context context) {
		super(context);
		this.context = context;
		this.maskView = new GuideMaskView(context);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setContentView(maskView);
		this.setFocusable(true);
		this.setOutsideTouchable(true);		
		this.setBackgroundDrawable(new ColorDrawable());
		this.update();
		maskView.setOnClickListener(this);
	}
	
	/**
	 * Full screen uses MATCH_PARENT; otherwise the popup takes the screen's pixel width and height
	 * from AppUtils.
	 */
	public GuideMaskPopup(Context context,boolean isFullScreen) {
		super(context);
		this.context = context;
		this.maskView = new GuideMaskView(context);
		if(isFullScreen){
			this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		}else{
		    this.setWidth(AppUtils.getScreenWidth(context));
			this.setHeight(AppUtils.getScreenHeight(context));
		}
		this.setContentView(maskView);
		this.setFocusable(true);
		this.setOutsideTouchable(true);		
		this.setBackgroundDrawable(new ColorDrawable());
		this.update();
		maskView.setOnClickListener(this);
	
	}

	/**
	 * Null until showGuide stores it, so show must follow a successful showGuide.
	 */
	View anchorView;
	
	public void show(){
		try {
			// The anchor here only ties the popup to a window, and the popup is placed at that
			// window's top-left; the mask locates the anchor itself through its on-screen
			// position.
			showAtLocation(anchorView, Gravity.LEFT|Gravity.TOP, 0, 0);
			if(guideKey != null){
				// The flag is saved only if showAtLocation returns without throwing; an exception
				// skips the save and is ignored, leaving the guide eligible again.
				PreferenceHelper.getInstance().putBoolean(guideKey, true);
				PreferenceHelper.getInstance().commit();
			}
		} catch (Exception e) {
		}
	}
	
	// 显示引导， 存在返回true，不存在会收起来，返回false
	public boolean showGuide(View anchorview,String  key){
		
	    boolean isShow = true;
		guideKey = key;
		// A stored true means the guide was already shown, so it is skipped.
		isShow = PreferenceHelper.getInstance().getBoolean2(key,false);
		// 已将显示过，不再显示
		if(isShow){
			return false;
		}
		isShow = true;
		anchorView = anchorview;
		// Shape 1 is a circle and 2 an oval. Padding is in dp and scaled by GuideMaskView. The
		// a-offsets are fractions of the hole's width and height, and the b-offsets are fractions
		// of the image's drawn width and height.
		int shape = 1; //圆形
		int padding = 2;
		int maskImage = 1;
		if("ic_guide_mask_bubble".equals(key)){ // 浮动窗口
			// 圆形遮罩形状
			shape = 1;
			
			// 边框外部填充，防止被遮罩住了
			padding = 2;
			
			// 要显示的图片
			maskImage = R.drawable.ic_guide_float;
			
			// 图片X偏移
			float offset_a_x = 0.2f;
			
			// 图片Y偏移
			float offset_a_y = -1;
			
			// 图片X在ImageView中的宽度偏移 
			float offset_b_x = 0f; 
			
			// 图片Y在ImageView中的高度偏移
			float offset_b_y = -1;
			
			// For a 100 by 80 px anchor, offset_a_x 0.2 moves the image 20 px right and offset_a_y
			// -1 moves it 80 px up; offset_b_y -1 lifts it further by its own drawn height.
			GuideMaskParams guideMaskParams = new GuideMaskParams(
					anchorView, shape, padding, maskImage,
					offset_a_x, offset_a_y, offset_b_x, offset_b_y);
			
			maskView.setGuide(guideMaskParams);
			
		}else if("ic_guide_mask_startshit".equals(key)){  // 拉便便
			// 圆形遮罩
			shape = 1;
			// 边框外部填充
			padding = 1;
			// 要显示的图片
			maskImage = R.drawable.ic_guide_start_shit;
			// 图片X偏移
			float offset_a_x = 0;
			// 图片Y偏移
			float offset_a_y = -1;
			// 图片X在ImageView中的宽度偏移 
			float offset_b_x = 0f; 
			// 图片Y在ImageView中的高度偏移
			float offset_b_y = -1;
			
			GuideMaskParams guideMaskParams = new GuideMaskParams(
					anchorView, shape, padding, maskImage,
					offset_a_x, offset_a_y, offset_b_x, offset_b_y);
			maskView.setGuide(guideMaskParams);
			
		}else if("ic_guide_mask_analyze".equals(key)){  // 分析管里
			
			// 椭圆遮罩
			shape = 2;
		
			// 边框外部填充
			padding = 1;
			
			// 要显示的图片
			maskImage = R.drawable.ic_guide_analyze;
			
			// 图片X偏移
			float offset_a_x = 0;
			
			// 图片Y偏移
			float offset_a_y = 1;
			
			// 图片X在ImageView中的宽度偏移 
			float offset_b_x = 0f; 
			
			// 图片Y在ImageView中的高度偏移
			float offset_b_y = -1;
			
			GuideMaskParams guideMaskParams = new GuideMaskParams(
					anchorView, shape, padding, maskImage,
					offset_a_x, offset_a_y, offset_b_x, offset_b_y);
			maskView.setGuide(guideMaskParams);
		}else if("ic_guide_mask_shithall".equals(key)){ // 便便墙
			
			// 圆形遮罩
			shape = 1;
			// 边框外部填充
			padding = 1;
			// 要显示的图片
			maskImage = R.drawable.ic_guide_shithall;
			// 图片X偏移
			float offset_a_x = 0;
			// 图片Y偏移
			float offset_a_y = 2;
			// 图片X在ImageView中的宽度偏移 
			float offset_b_x = 0f; 
			// 图片Y在ImageView中的高度偏移
			float offset_b_y = -1f;
			
			GuideMaskParams guideMaskParams = new GuideMaskParams(
					anchorView, shape, padding, maskImage,
					offset_a_x, offset_a_y, offset_b_x, offset_b_y);
			maskView.setGuide(guideMaskParams);
		}else{
			// An unknown key configures nothing and returns false, although guideKey and
			// anchorView were already replaced.
			return false;
		}
		return isShow;
	}
	
	@Override
	public void onClick(View v) {
		// A tap anywhere on the mask closes the popup.
		dismiss();
	}

	@Override
	public void onDismiss() {
		Logger.info("GuideMaskPop", "onDismiss");
		// Passes the dismissal on only when dismissListener holds a listener.
		if(dismissListener != null){
			dismissListener.onDismiss();
		}
	}

}
