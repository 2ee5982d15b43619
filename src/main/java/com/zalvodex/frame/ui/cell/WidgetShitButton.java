/*
 * A tip widget that shows a time value. After inflation it hides itself and looks up its own
 * tv_time text view. setData writes the value and asks the inherited TipHandler to show the tip.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lorrovia.R;

@SuppressLint("NewApi")
public class WidgetShitButton extends WidgetTipForShitTime {
    private TextView timeView;

    public WidgetShitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (!isInEditMode()) {
            setVisibility(View.INVISIBLE);
            // A separate lookup for this class's own field, since the parent's timeView is
            // private. The parent's onFinishInflate has already run through super.
            timeView = (TextView) findViewById(R.id.tv_time);
        }
    }

    /**
     * Message 1 asks the inherited TipHandler to show the tip or keep it shown a little longer.
     */
    public void setData(int time) {
        timeView.setText(time + "");
        handler.sendEmptyMessage(1);
    }

}
