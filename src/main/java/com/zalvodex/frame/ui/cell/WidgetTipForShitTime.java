/*
 * A relative layout that slides in to show a number, driven by a TipHandler it creates in its
 * constructor. The handler and the two animation listeners read and set the package-visible state
 * field. The private constants name the message codes, states, hide delay and animation length
 * that TipHandler writes as literal numbers.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.R;

@SuppressLint("NewApi")
public class WidgetTipForShitTime extends RelativeLayout {
    private final int showMsg = 1;
    private final int hideMsg = 2;
    private final int stateIdle = 0;
    private final int stateShowing = 1;
    private final int stateShown = 2;
    private final int stateHiding = 3;
    private final int hideDelayMs = 1000;
    private final int animDurationMs = 150;// 动画的时间
    /**
     * Starts idle (0) and is changed by TipHandler and the animation listeners.
     */
    int state = stateIdle;
    Handler handler;

    /**
     * Refers to this widget, and TipHandler measures and animates through it.
     */
    WidgetTipForShitTime self = null;

    private TextView timeView;

    public WidgetTipForShitTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created without a Looper argument, so the handler binds to the looper of the thread
        // building the view.
        handler = new TipHandler(this);
        self = this;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            // Starts INVISIBLE, so it appears only when TipHandler slides it in.
            setVisibility(View.INVISIBLE);
            timeView = (TextView) findViewById(R.id.tv_time);
        }
    }

    /**
     * Must be called after inflation, since timeView is set in onFinishInflate.
     */
    public void setData(int time) {
        timeView.setText(time + "");
        handler.sendEmptyMessage(1);
    }

}
