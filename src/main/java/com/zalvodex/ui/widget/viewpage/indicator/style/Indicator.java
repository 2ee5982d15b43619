package com.zalvodex.ui.widget.viewpage.indicator.style;

import android.view.View;

/**
 * 样式
 * 
 */
public interface Indicator {
	/**
	 * 获取指示标的高
	 * 如果"height" 为0.使用传入的高
	 * @return
	 */
	public int getHeight(int fullHeight);
	
	/**
	 * 指示内容的view
	 * @return
	 */
	public View getView();
	
	/**
	 * 根据viewpage的滑动进度  更新显示内容
	 * @param position
	 * @param positionOffset
	 * @param positionOffsetPixels
	 */
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	
	/**
	 * 对齐方式
	 */
	public IndicatorPosition getGravity();
	
	/**
	 * Returns the indicator width. SolidIndicator returns the given width when its own width is 0.
	 */
	public int getWidth(int width);
}
