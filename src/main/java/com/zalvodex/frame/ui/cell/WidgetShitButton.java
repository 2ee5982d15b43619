package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovia.R;

@SuppressLint("NewApi")
public class WidgetShitButton extends RelativeLayout {
    private TextView timeView;
    private Handler handler;

    protected WidgetShitButton() {
        super(null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            setVisibility(View.INVISIBLE);
            timeView = (TextView) findViewById(R.id.tv_time);
        }
    }

    /**
     * Needs handler to be assigned before use; the shown code never assigns it.
     */
    public void setData(int time) {
        timeView.setText(time + "");
        handler.sendEmptyMessage(1);
    }

}
