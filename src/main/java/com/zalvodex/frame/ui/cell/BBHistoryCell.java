/*
 * Displays one history record as a row. onFinishInflate binds the views and seeds the progress
 * ring at 80. setData then writes the count, date, duration and score from a Record, and recolours
 * and refills the ring from the score.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvodex.frame.bean.Const;
import com.zalvodex.frame.bean.Record;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.widget.HealthProgressbar;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class BBHistoryCell extends LinearLayout implements OnClickListener {
	private BBHistoryCell ll_mainview;
	private RelativeLayout ry_forum;
	private HealthProgressbar healthprogress;
	private RelativeLayout ry_content;
	private TextView tv_score;
	private TextView tv_count;
	private TextView tv_time;
	private TextView tv_date;
	
	public BBHistoryCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public BBHistoryCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public BBHistoryCell(Context context) {
		super(context);		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.ll_mainview = (BBHistoryCell) findViewById(R.id.ll_mainview);
		ry_forum = (RelativeLayout) findViewById(R.id.ry_forum);
		healthprogress = (HealthProgressbar) findViewById(R.id.healthprogress);
		ry_content = (RelativeLayout) findViewById(R.id.ry_content);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_count = (TextView)findViewById(R.id.tv_count);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_date = (TextView) findViewById(R.id.tv_date);

		
		// The ring shows 80 until setData supplies a record.
		healthprogress.setProgress(80);
	}
	
	public void setData(Record record)
	{
	    // A null record leaves the previous contents in place, so a reused row keeps its old data.
	    if (record != null) {
	    	Logger.debug("SD", "record = " + record.toJson());
	    	tv_count.setText(record.times);
		   	// date is multiplied by 1000L before formatting. For example, 90 becomes 90000.
		   	tv_date.setText(DateUtil.formatDate(record.date *1000L ));
		   	// duration is divided by 1000 and cast to float before it is passed to formatMinutes.
		   	tv_time.setText(DateUtil.formatMinutes((float) (record.duration/1000)));
		   	tv_score.setText(""+record.score);
		   	// The colour index is taken from the raw score, before clamping.
		   	int index = AppUtils.getScoreIndex(record.score);
		   	healthprogress.setCricleProgressColor(Const.scorecolors[index]);
		   	// Negative scores are clamped to 0 only for the ring, after the label has already
		   	// shown the raw value. For example, -5 is displayed as -5 with an empty ring. The
		   	// clamp writes back into the caller's Record.
		   	if(record.score <0)
			   	record.score = 0;
		   	healthprogress.setProgress(record.score);
		}
	}
	
	@Override
	public void onClick(View arg0) {
		
	}
}
