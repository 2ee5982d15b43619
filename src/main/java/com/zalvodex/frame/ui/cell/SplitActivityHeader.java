/*
 * Header that shows a top image, a comment count in parentheses, a list of HeaderSpliteItemView
 * rows built from Splite items, and a hot section that can be shown or hidden. Rows are created by
 * addItems, rewritten in place by updateItems and dropped by clearItems. onMeasure keeps the top
 * image at a fixed 0.355 height-to-width ratio.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.frame.bean.Splite;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.ui.widget.HeaderSpliteItemView;
import com.lorrovia.R;

import java.util.List;

@SuppressLint("NewApi")
public class SplitActivityHeader extends LinearLayout {

    private final String TAG = "SplitActivityHeader";
    private LinearLayout containerLayout;
    private TextView commentCountView;
    private LinearLayout hotContainerLayout;
    private ImageView topImageView;

    public SplitActivityHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SplitActivityHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplitActivityHeader(Context context) {
        super(context);
    }

    public void clearItems() {
        containerLayout.removeAllViews();
    }

    /**
     * Appends one row per item and does nothing on null. Only the last row of this batch has its
     * divider hidden.
     */
    public void addItems(List data) {
        if (data != null) {
            int len = data.size();
            for (int i = 0; i < len; i++) {
                HeaderSpliteItemView itemView = new HeaderSpliteItemView(getContext(), null);
                itemView.setData((Splite) data.get(i));
                containerLayout.addView(itemView);
                if (i == len - 1) {
                    itemView.hideDivider();
                }
            }
        }
    }

    /**
     * 隐藏热议布局
     */
    public void hideHotContainer() {
        hotContainerLayout.setVisibility(View.GONE);
    }

    /**
     * Rewrites rows in place without adding or removing any. It loops over the current child
     * count, so items must have at least that many entries, and any extra items are ignored.
     */
    public void updateItems(List items) {
        if (items != null) {
            int len = containerLayout.getChildCount();
            Logger.info(TAG, "len  = " + len);
            for (int i = 0; i < len; i++) {
                HeaderSpliteItemView itemView = (HeaderSpliteItemView) containerLayout.getChildAt(i);
                itemView.setData((Splite) items.get(i));
            }
        }
    }

    public void showHotContainer() {
        hotContainerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        commentCountView = (TextView) findViewById(R.id.tv_comment_count);
        topImageView = (ImageView) findViewById(R.id.iv_top);
        containerLayout = (LinearLayout) findViewById(R.id.ly_container);
        hotContainerLayout = (LinearLayout) findViewById(R.id.ly_hot_container);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = topImageView.getMeasuredWidth();
        LinearLayout.LayoutParams layoutParams = (android.widget.LinearLayout.LayoutParams) topImageView
                .getLayoutParams();
        // Height is 0.355 of the measured width, so a width of 1000 px gives a height of 355.
        layoutParams.height = (int) (width * 0.355f);
        layoutParams.width = width;
        topImageView.setLayoutParams(layoutParams);
    }

    /**
     * Shows the count wrapped in parentheses, so 12 becomes "(12)".
     */
    public void setData(int commentCount) {
        commentCountView.setText("(" + commentCount + ")");
    }

}
