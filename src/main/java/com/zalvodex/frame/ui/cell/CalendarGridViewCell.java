/*
 * A calendar day cell that binds its views on inflation. A tap on its grid container shows a
 * toast, sets the selected state and writes a log line.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvodex.frame.log.Logger;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class CalendarGridViewCell extends RelativeLayout implements OnClickListener {
	private RelativeLayout ry_item_grid;
	private TextView tv_day;
	private TextView tv_today;
	private ImageView iv_zalvodex;
	private final String TAG = "CalendarGridViewCell";
	public CalendarGridViewCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CalendarGridViewCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CalendarGridViewCell(Context context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ry_item_grid:
			Toast.makeText(getContext(), "-------", Toast.LENGTH_SHORT).show();
			// Selection is set but never cleared in this class, so a tapped cell stays selected.
			this.ry_item_grid.setSelected(true);
			Logger.info(TAG,"ry_item_grid");			
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.ry_item_grid = (RelativeLayout) findViewById(R.id.ry_item_grid);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_today = (TextView) findViewById(R.id.tv_today);
		iv_zalvodex = (ImageView)findViewById(R.id.iv_zalvodex);
		// The listener is registered here, so only cells inflated from XML respond to taps.
		this.ry_item_grid.setOnClickListener(this);
		Logger.info(TAG,"ry_item_grid");		
	}
}
