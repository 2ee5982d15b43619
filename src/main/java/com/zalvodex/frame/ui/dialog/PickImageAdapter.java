/*
 * Grid adapter that shows a PickImageDialog's TaskInfo image entries. getCount treats a null list
 * as empty, and each entry's priority serves as its view type. getView reuses a recycled view, or
 * inflates cell_pickimage for types 0 and 1. If the view is a PickImageCell, it is sized from the
 * dialog's itemWidth and itemSize and the entry is bound to it through onItemClick.
 */
package com.zalvodex.frame.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.frame.h.loader.TaskInfo;
import com.zalvodex.frame.ui.cell.FeedCellCallback;
import com.zalvodex.frame.ui.cell.PickImageCell;
import com.lorrovia.R;

import java.util.List;

class PickImageAdapter extends BaseAdapter {
    final PickImageDialog dialog;
    private List items;

    public PickImageAdapter(PickImageDialog pickImageDialog, List list) {
        super();
        dialog = pickImageDialog;
        items = list;
    }

    public TaskInfo getItemAt(int i) {
        return items == null ? null : (TaskInfo) items.get(i);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so item ids carry no identity.
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        return getItemAt(i).getPriority();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        if (convertView != null) {
            view = convertView;
        } else {
            switch (getItemViewType(i)) {
                case 0: {
                    view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.cell_pickimage, null);
                }
                break;
                case 1: {
                    view = LayoutInflater.from(dialog.getContext()).inflate(R.layout.cell_pickimage, null);
                }
                break;
                // For any other priority with no recycled view, view stays null and null is
                // returned.
                default: {
                    view = convertView;
                }
            }
        }
        if (view instanceof PickImageCell) {
            ((PickImageCell) view).setImageSize(dialog.itemWidth, dialog.itemSize);
            ((FeedCellCallback) view).onItemClick(getItemAt(i), i, this);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Three types are declared, while getView inflates only for 0 and 1. Any value from
        // getItemViewType must stay below this count for the list's view recycling.
        return 3;
    }
}
