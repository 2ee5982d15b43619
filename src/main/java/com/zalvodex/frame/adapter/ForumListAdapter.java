/*
 * Feeds a ListView with forum topic rows. It inflates a BBForumArticleCell from cell_forum_article
 * when no recycled row is offered, then fills the cell from the ForumItem at that position.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.frame.bean.ForumItem;
import com.zalvodex.frame.ui.cell.BBForumArticleCell;
import com.lorrovia.R;

import java.util.List;

/**
 * Forum topics, one BBForumArticleCell each.
 */
public class ForumListAdapter extends BaseAdapter {

	private final Context context;
	private final List<ForumItem> items;

	public ForumListAdapter(Context context, List<ForumItem> items) {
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
		// The id is the row position, so it marks a slot in the list rather than a particular
		// topic.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BBForumArticleCell cell = (BBForumArticleCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_forum_article, parent, false));
		cell.setData(items.get(position));
		return cell;
	}
}
