/*
 * Turns a raw List into health bar rows. Each row is a HealthArticleCell, inflated only when the
 * list offers no view to reuse.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.frame.bean.HealthItem;
import com.zalvodex.frame.ui.cell.HealthArticleCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Rows of the health bar list (HealthyActivity), one HealthArticleCell per HealthItem.
 */
public class HealthListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is untyped, and getView casts each element to HealthItem, so any other element type
     * throws a ClassCastException when its row is drawn.
     */
    private final List items;

    public HealthListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself. The parent is still
            // passed so that the layout's size attributes apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.cell_health_article, parent, false);
        }
        ((HealthArticleCell) convertView).setData((HealthItem) items.get(position));
        return convertView;
    }
}
