/*
 * Handles a tap in a ChoseCityDialog city list. The tapped SortModel's name goes to the dialog's
 * cityListener, if one is set, and the dialog closes. A null item leaves the dialog open and
 * reports nothing.
 */
package com.zalvodex.frame.ui.dialog;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.zalvodex.frame.bean.SortModel;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final ChoseCityDialog dialog;

    CityItemClickListener(ChoseCityDialog choseCityDialog) {
        dialog = choseCityDialog;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        SortModel sortModel = (SortModel) ((Adapter) adapterView.getAdapter()).getItem(i);
        if (sortModel != null) {
            if (dialog.cityListener != null) {
                dialog.cityListener.onText(sortModel.getName());
            }
            dialog.dismiss();
        }
    }
}
