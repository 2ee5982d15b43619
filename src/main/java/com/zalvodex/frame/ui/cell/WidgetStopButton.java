/*
 * A compound button inflated from widget_shit. Its selected state lives on the inner count image,
 * and a progress bar is shown only while it is selected. isSelected and setSelected are overridden
 * to read and write that image rather than the layout itself.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorrovia.R;

@SuppressLint("NewApi")
public class WidgetStopButton extends LinearLayout {

    private ImageView countButton;
    private ProgressBar progressBar;

    public WidgetStopButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Children are inflated and bound in this constructor, which is the class's only one, so
        // the inner views exist before isSelected or setSelected are called.
        init(context);
    }

    /**
     * 通过布局文件
     */
    private void init(Context context) {
        inflate(context, R.layout.widget_shit, this);
        bindViews();
    }

    public void bindViews() {
        countButton = (ImageView) findViewById(R.id.btn_count);
        progressBar = (ProgressBar) findViewById(R.id.footer_progressbar);
    }

    @Override
    public boolean isSelected() {
        return countButton.isSelected();
    }

    @Override
    public void setSelected(boolean selected) {
        countButton.setSelected(selected);
        // Selected shows the progress bar, and unselected removes it from layout with GONE.
        if (selected) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

}
