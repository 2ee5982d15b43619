/*
 * Adapts the picture list held by a ChosePicLayout for a grid, and can append one extra trailing
 * slot that getItem reports as null. getCount creates the layout's list when it is null, so it
 * must run before getItem reads that list. Each row is inflated from item_feed_pic. When the row
 * is a FeedChosePicCell, it receives the layout's remove listener along with its item, position
 * and this adapter.
 */
package com.zalvodex.frame.ui.cell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrovia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChosePicAdapter extends BaseAdapter {
    public HashMap extras = new HashMap();
    final ChosePicLayout layout;
    /**
     * When true, getCount adds one slot after the pictures. For example, 3 pictures give a count
     * of 4, and position 3 is that slot.
     */
    boolean showAdd = true;

    public ChosePicAdapter(ChosePicLayout layout) {
        this.layout = layout;
    }

    public void setShowAdd(boolean isShowAdd) {
        showAdd = isShowAdd;
    }

    @Override
    public int getCount() {
        if (layout.chosePics == null) {
            layout.chosePics = new ArrayList();
        }
        int count = layout.chosePics.size();
        if (showAdd) {
            count += 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        if (showAdd) {
            // The last position is the extra slot, so it carries no picture and yields null.
            if (position == getCount() - 1) {
                return null;
            }
            return layout.chosePics.get(position);
        } else {
            return layout.chosePics.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        if (view == null) {
            // Inflation happens only when no recycled view is handed back for reuse.
            view = LayoutInflater.from(arg2.getContext()).inflate(
                    R.layout.item_feed_pic, null);
        }
        if (view instanceof FeedChosePicCell) {
            FeedChosePicCell cell = (FeedChosePicCell) view;
            cell.setOnRemovePicListener(layout.itemListener);
            cell.onItemClick(getItem(position), position, this);
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
