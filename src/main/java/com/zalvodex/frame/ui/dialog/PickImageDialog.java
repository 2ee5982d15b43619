/*
 * Image picker grid. The constructor inflates the layout, computes the cell size, copies the
 * preselected paths and starts an AsyncQuery whose PickImageLoadListener fills the grid. A tap
 * toggles the item's running flag and adds or removes its name in selectedPaths, up to maxCount,
 * then refreshes the grid and the submit label. Submit with at least one selection dismisses the
 * dialog and passes the list to the listener. Every dismiss clears the ImageLoader cache.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.h.loader.AsyncQuery;
import com.zalvodex.frame.h.loader.ImageLoader;
import com.zalvodex.frame.h.loader.TaskInfo;
import com.lorrovia.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class PickImageDialog extends Dialog
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private static int minCount = 1;
    PickImageAdapter gridAdapter;
    GridView gridView;
    List images = new ArrayList<>();
    ProgressDialog progressDialog;
    ArrayList originalPaths;
    boolean multiSelect = false;
    int itemWidth;
    int itemSize;
    private TextView titleView;
    private TextView submitButton;
    private ImageView backButton;
    /**
     * This is the default cap of 8 selections. setMaxCount replaces it.
     */
    private int maxCount = 8;
    private AsyncQuery imageLoader;
    private Map checkedMap = new HashMap<>();
    /**
     * Holds the names from TaskInfo.getName for the current selection. It is a separate list from
     * originalPaths, so toggling never changes the caller's list.
     */
    private ArrayList selectedPaths = null;
    private OnImagesSelectedListener selectListener;

    public PickImageDialog(Context context, ArrayList originalPaths) {
        super(context, R.style.IphoneDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_pickimage);
        backButton = (ImageView) findViewById(R.id.iv_back);
        submitButton = (TextView) findViewById(R.id.submit);
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        gridView = (GridView) findViewById(R.id.grid);
        gridView.setOnItemClickListener(this);

        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        //设置宽高
        int marginSize = 10;
        // Density is cut to an int, so a density of 1.5 counts as 1. For example, a screen 1080 px
        // wide at density 3 gives (1080 - 10*3*4) / 3 = 320 px per cell, which allows four 10-unit
        // gaps around three columns.
        int density = (int) context.getResources().getDisplayMetrics().density;
        itemWidth = (context.getResources().getDisplayMetrics().widthPixels - (marginSize
                * density * 4)) / 3;
        itemSize = itemWidth;
        this.originalPaths = originalPaths;
        selectedPaths = new ArrayList<>();
        selectedPaths.clear();
        if (originalPaths != null) {
            selectedPaths.addAll(originalPaths);
        }
        initImageLoader();
    }

    /**
     * 转换时间戳为年月日的时间格式
     * @param timestamp 时间戳
     * @return String
     */
    public static String formatDate(long timestamp) {
        // This changes the process-wide default time zone and the user.timezone property, which
        // affects every later date formatting in the app, not just this call. The timestamp is in
        // seconds and is scaled to milliseconds, so 1 becomes 1000.
        System.setProperty("user.timezone", "Asia/Shanghai"); // 设置时区为中国
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        TimeZone.setDefault(tz);
        // 设置北京时区
        SimpleDateFormat sdf = new SimpleDateFormat(
                AppBootstrap.getResourceString(R.string.pickimagedialog_text_year_moon_day));
        Date date = new Date((long) timestamp * 1000);
        return sdf.format(date);
    }


    private void initImageLoader() {
        imageLoader = new AsyncQuery(getContext());
        // The query runs asynchronously, so the grid is empty until the listener delivers results.
        imageLoader.query(new PickImageLoadListener(this));
    }

    final void updateSubmitText() {
        submitButton.setText(
                getContext().getString(R.string.chat_footer_view_text_photo) + selectedPaths
                        .size() + "/" + maxCount);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        // This shows a count of zero even when preselected paths exist. updateSubmitText replaces
        // it after the first tap.
        submitButton.setText("0/" + maxCount);
    }

    public void setSelectListener(OnImagesSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMultiSelect(boolean isMulti) {
        this.multiSelect = isMulti;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The cache is cleared after super.dismiss on every close path, including back and submit.
        ImageLoader.getInstance().clearCache();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                dismiss();
                break;

            case R.id.submit:
                // With nothing selected, submit does nothing and the dialog stays open.
                if (selectedPaths.size() > 0) {
                    // The dialog is dismissed and its cache cleared before the listener runs. The
                    // listener receives the same list object the dialog holds.
                    dismiss();
                    if (selectListener != null) {
                        selectListener.onImagesSelected(selectedPaths);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(
            AdapterView parent, View view, int position, long id) {
        TaskInfo item = null;
        if (multiSelect) { //多选
            Adapter adapter = (Adapter) parent.getAdapter();
            item = (TaskInfo) adapter.getItem(position);

            // In multi-select mode, only items whose priority is 0 can be toggled; taps on any
            // other item are ignored.
            if (item.getPriority() == 0) {
                if ((item).getRunning()) {
                    selectedPaths.remove(item.getName());
                } else {
                    // Adding past the cap is refused without notice, but removing is always
                    // allowed. For example, with a cap of 8 and 8 selected, tapping an unselected
                    // item returns early, while tapping a selected one brings the count to 7.
                    if (selectedPaths.size() >= maxCount) {
                        return;
                    }
                    selectedPaths.add(item.getName());
                }
                (item).setRunning(!(item).getRunning());
                gridAdapter.notifyDataSetChanged();
                updateSubmitText();
            }
        } else { //单选
            // This branch uses the same toggle and the same maxCount cap but has no priority
            // check. Limiting it to one image depends on maxCount being 1.
            Adapter adapter = (Adapter) parent.getAdapter();
            item = (TaskInfo) adapter.getItem(position);
            if ((item).getRunning()) {
                selectedPaths.remove(item.getName());
            } else {
                if (selectedPaths.size() >= maxCount) {
                    return;
                }
                selectedPaths.add(item.getName());
            }
            (item).setRunning(!(item).getRunning());
            gridAdapter.notifyDataSetChanged();
            updateSubmitText();
        }
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        // This only delegates to Dialog and adds no behaviour.
        super.setOnDismissListener(listener);
    }
}
