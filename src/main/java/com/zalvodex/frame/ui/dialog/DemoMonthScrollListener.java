/*
 * Month wheel listener for a DemoDialog. On each change it refreshes the day wheel from the new
 * month index and the year item plus 1900.
 */
package com.zalvodex.frame.ui.dialog;

import com.zalvodex.ui.widget.WheelScrollListener;
import com.zalvodex.ui.widget.WheelView;

class DemoMonthScrollListener implements WheelScrollListener {
    final DemoDialog dialog;

    DemoMonthScrollListener(DemoDialog demoDialog) {
        dialog = demoDialog;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        dialog.refreshDays(dialog.dayWheel, i2, dialog.yearWheel.getCurrentItem() + 1900);
    }
}
