/*
 * A row of nine city labels that reports taps. onFinishInflate binds each label and registers this
 * header as its click listener. onClick passes the tapped view's id to the OnIndexChangeListener
 * set through setBFAvatarClickListener.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.ui.cityselect.OnIndexChangeListener;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class ChoseCityHeader extends LinearLayout implements OnClickListener {
	private TextView tv_bj;
	private TextView tv_sh;
	private TextView tv_tj;
	private TextView tv_cq;
	private TextView tv_gz;
	private TextView tv_sz;
	private TextView tv_cd;
	private TextView tv_wh;
	private TextView tv_hz;
	private final String TAG = "ChoseCityHeader";
	public ChoseCityHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ChoseCityHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChoseCityHeader(Context context) {
		super(context);
	}
	
	/**
	 * Called from onFinishInflate. Every listener registration there depends on these lookups
	 * succeeding.
	 */
	public void bindViews() {
		tv_bj = (TextView)findViewById(R.id.tv_bj);
		tv_cd = (TextView) findViewById(R.id.tv_cd);
		tv_cq = (TextView) findViewById(R.id.tv_cq);
		tv_gz = (TextView) findViewById(R.id.tv_gz);
		tv_sh= (TextView) findViewById(R.id.tv_sh);
		tv_sz = (TextView) findViewById(R.id.tv_sz);
		tv_tj = (TextView) findViewById(R.id.tv_tj);
		tv_wh = (TextView) findViewById(R.id.tv_wh);
		tv_hz = (TextView) findViewById(R.id.tv_hz);
	}

	@Override
	public void onClick(View v) {
		// The listener receives the view's resource id, not a position, so it must map the nine
		// ids itself. With no listener set, the tap is only logged.
		if (cityClickListener != null) {
			cityClickListener.onIndexChanged(v.getId());
		} else {
			Logger.info("JAVA", "null");
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		tv_bj.setOnClickListener(this);
		tv_cd.setOnClickListener(this);
		tv_cq.setOnClickListener(this);
		tv_gz.setOnClickListener(this);
		tv_sh.setOnClickListener(this);
		tv_sz.setOnClickListener(this);
		tv_tj.setOnClickListener(this);
		tv_wh.setOnClickListener(this);
		tv_hz.setOnClickListener(this);
	}
	
	/**
	 * Null until setBFAvatarClickListener is called. Passing null clears it again.
	 */
	private OnIndexChangeListener cityClickListener;
	
	public void setBFAvatarClickListener(OnIndexChangeListener listener) {
		this.cityClickListener = listener;
	}
}
