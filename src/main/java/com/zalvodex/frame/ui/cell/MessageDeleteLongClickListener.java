package com.zalvodex.frame.ui.cell;

import android.view.View;

import com.zalvodex.frame.ui.dialog.DelMessageDialog;

/**
 * Opens the delete dialog for the cell's message on long press.
 */
class MessageDeleteLongClickListener implements View.OnLongClickListener {
    final MessageItemCell cell;

    MessageDeleteLongClickListener(MessageItemCell cell) {
        this.cell = cell;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnLongClickListener#onLongClick(android.view.View)
     */
    @Override
    public boolean onLongClick(View v) {
        new DelMessageDialog(cell.context, cell.messageId, cell.isRead).show();
        // Returning true consumes the long press, so the click handler does not also run.
        return true;
    }
}
