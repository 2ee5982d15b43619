/*
 * Year wheel listener for a DemoDialog. On each change it refreshes the day wheel from the current
 * month item and the new year index plus 1900.
 */
package com.zalvodex.frame.ui.dialog;

import com.zalvodex.ui.widget.WheelScrollListener;
import com.zalvodex.ui.widget.WheelView;

class DemoYearScrollListener implements WheelScrollListener {
    final DemoDialog dialog;

    DemoYearScrollListener(DemoDialog demoDialog) {
        dialog = demoDialog;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        dialog.refreshDays(dialog.dayWheel, dialog.monthWheel.getCurrentItem(), i2 + 1900);
    }
}
