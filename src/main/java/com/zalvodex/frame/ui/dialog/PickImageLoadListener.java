/*
 * Fills a PickImageDialog with images from a media cursor. Creating the listener shows a progress
 * dialog at once, and it is dismissed when the cursor arrives. Each row whose _data file exists
 * and is readable becomes a TaskInfo labelled with its formatted date_modified. It is marked
 * running if listed in originalPaths, and its done flag takes the multiSelect value. The cursor is
 * then closed, a new PickImageAdapter is set on the grid, and the submit text is refreshed.
 */
package com.zalvodex.frame.ui.dialog;

import android.app.ProgressDialog;
import android.database.Cursor;

import com.zalvodex.frame.h.loader.QueryCallback;
import com.zalvodex.frame.h.loader.TaskInfo;
import com.lorrovia.R;

import java.io.File;

class PickImageLoadListener implements QueryCallback {
    final PickImageDialog dialog;

    PickImageLoadListener(PickImageDialog pickImageDialog) {
        dialog = pickImageDialog;
        pickImageDialog.progressDialog = ProgressDialog.show(pickImageDialog.getContext(), null, pickImageDialog.getContext().getString(R.string.pickimagedialog_text_obteing));
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        dialog.progressDialog.dismiss();
        while (cursor.moveToNext()) {
            String string = cursor.getString(cursor.getColumnIndex("_data"));
            if (new File(string).exists() && new File(string).canRead()) {
                long j = cursor.getLong(cursor.getColumnIndex("date_modified"));
                TaskInfo taskInfo = new TaskInfo(string, PickImageDialog.formatDate(j));
                if (dialog.originalPaths != null && dialog.originalPaths.contains(string)) {
                    taskInfo.setRunning(true);
                }
                taskInfo.setDone(dialog.multiSelect);
                // Priority 0 is the view type for which the adapter inflates cell_pickimage.
                taskInfo.setPriority(0);
                dialog.images.add(taskInfo);
            }
        }
        cursor.close();
        dialog.gridAdapter = new PickImageAdapter(dialog, dialog.images);
        dialog.gridView.setAdapter(dialog.gridAdapter);
        dialog.updateSubmitText();
    }
}
