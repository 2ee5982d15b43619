package com.zalvodex.frame.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.zalvodex.frame.bean.SortModel;
import com.lorrovia.R;

import java.util.List;

/**
 * Rows of the city list, already in letter order. The first city of each letter shows the letter
 * above its name; a section is the letter's char value.
 */
class CitySortAdapter extends BaseAdapter implements SectionIndexer {
	private Context context;
	private List<SortModel> list;

	CitySortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			// A recycled row is reused as is. Every field is set again below, because it may still
			// hold another city.
			view = LayoutInflater.from(context).inflate(R.layout.cell_city_sort, null);
		}
		TextView letterView = (TextView) view.findViewById(R.id.tv_catalog);
		TextView nameView = (TextView) view.findViewById(R.id.tv_city_name);
		SortModel model = list.get(position);
		// A letter shows only on the first row of its group. For example, 保定 (position 2) and 包头
		// (position 3) are both under "B"; the first "B" is at 2, so only 保定 shows the letter.
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letterView.setVisibility(View.VISIBLE);
			letterView.setText(model.getSortLetters());
		} else {
			letterView.setVisibility(View.GONE);
		}
		nameView.setText(model.getName());
		return view;
	}

	@Override
	public int getSectionForPosition(int position) {
		// The section is the char code of the first letter, so "A" gives 65. The sort letters must
		// not be empty.
		return list.get(position).getSortLetters().charAt(0);
	}

	/**
	 * Position of the first city under the letter, or -1 when no city has it.
	 */
	@Override
	public int getPositionForSection(int section) {
		// A linear scan, and getView calls it for every row it draws.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		// There is no section array, so only the two index methods map between rows and letters.
		return null;
	}
}
