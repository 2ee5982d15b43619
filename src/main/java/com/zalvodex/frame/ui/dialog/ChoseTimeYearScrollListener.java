/*
 * When the year wheel moves, this rebuilds the day wheel from the current month item and the new
 * year index plus 1900, so index 0 means 1900.
 */
package com.zalvodex.frame.ui.dialog;

import com.zalvodex.ui.widget.WheelScrollListener;
import com.zalvodex.ui.widget.WheelView;

class ChoseTimeYearScrollListener implements WheelScrollListener {
    final ChoseTimeDialog dialog;

    ChoseTimeYearScrollListener(ChoseTimeDialog choseTimeDialog) {
        dialog = choseTimeDialog;
    }

    @Override
    public void onChanged(WheelView wheelView, int i, int i2) {
        dialog.refreshDays(dialog.dayWheel, dialog.monthWheel.getCurrentItem(), i2 + 1900);
    }
}
