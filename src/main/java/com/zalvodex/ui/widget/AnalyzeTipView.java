/*
 * Shows one hint row: each constructor inflates the same layout into the view and looks up its
 * icon and text, so the view works both from code and from XML, and showTip then picks the icon by
 * type and sets the message text.
 */
package com.zalvodex.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.log.Logger;
import com.lorrovia.R;

public class AnalyzeTipView extends LinearLayout {
	
	private final String tag = "AnalyzeTipView";
	
	private LinearLayout mainLayout;
	private ImageView typeIcon;
	private TextView contentText;
	
	public  AnalyzeTipView(Context context) {
		super(context);
		
		Logger.debug(tag, "create=========");
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.cell_analyze_zalvodex, this);
		mainLayout = (LinearLayout)findViewById(R.id.ll_mainview);
		typeIcon = (ImageView)findViewById(R.id.iv_type);
		contentText = (TextView)findViewById(R.id.tv_content);
		
	}

	public AnalyzeTipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		Logger.debug(tag, "create=========");
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.cell_analyze_zalvodex, this);
		mainLayout = (LinearLayout)findViewById(R.id.ll_mainview);
		typeIcon = (ImageView)findViewById(R.id.iv_type);
		contentText = (TextView)findViewById(R.id.tv_content);
	}
	
	public void showTip(int type,String content){
		
		// Type 0 gets the analysis icon; any other value, negatives included, falls to the
		// single-tip icon. The icon is set as the view background, not as its image content.
		if(type == 0){
			typeIcon.setBackgroundResource(R.drawable.ic_health_analyze_tip);
		}else{
			typeIcon.setBackgroundResource(R.drawable.ic_health_singletip);
		}
		contentText.setText(content);
	}
}
