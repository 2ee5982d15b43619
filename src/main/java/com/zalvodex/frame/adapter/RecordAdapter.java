/*
 * Lists history records. getView reuses or inflates a BBHistoryCell from cell_history_record and
 * gives it the Record at that position.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.frame.bean.Record;
import com.zalvodex.frame.ui.cell.BBHistoryCell;
import com.lorrovia.R;

import java.util.List;

/**
 * History records, one BBHistoryCell each.
 */
public class RecordAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The list is held by reference and read on each getCount and getView call, so edits to it
	 * show up after notifyDataSetChanged.
	 */
	private final List<Record> items;

	public RecordAdapter(Context context, List<Record> items) {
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
		BBHistoryCell cell = (BBHistoryCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_history_record, parent, false));
		cell.setData(items.get(position));
		return cell;
	}
}
