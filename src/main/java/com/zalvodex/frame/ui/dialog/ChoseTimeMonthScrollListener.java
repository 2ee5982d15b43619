/*
 * When the month wheel moves, this rebuilds the day wheel for the new month index and the year
 * item plus 1900, so year item 120 means 2020.
 */
package com.zalvodex.frame.ui.dialog;

import com.zalvodex.ui.widget.WheelScrollListener;
import com.zalvodex.ui.widget.WheelView;

class ChoseTimeMonthScrollListener implements WheelScrollListener {
    final ChoseTimeDialog dialog;

    ChoseTimeMonthScrollListener(ChoseTimeDialog choseTimeDialog) {
        dialog = choseTimeDialog;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        dialog.refreshDays(dialog.dayWheel, i2, dialog.yearWheel.getCurrentItem() + 1900);
    }
}
