/*
 * Scrolls the city list to the section for the chosen index letter, using only the first character
 * of the selection. A section position of -1 leaves the list where it is.
 */
package com.zalvodex.frame.ui.dialog;

import com.zalvodex.ui.widget.LetterChangeListener;

class LetterSelectListener implements LetterChangeListener {
    final ChoseCityDialog dialog;

    LetterSelectListener(ChoseCityDialog choseCityDialog) {
        dialog = choseCityDialog;
    }

    @Override
    public void onTextSelected(String str) {
        int positionForSection = dialog.adapter.getPositionForSection(str.charAt(0));
        if (positionForSection != -1) {
            dialog.cityList.setSelection(positionForSection);
        }
    }
}
