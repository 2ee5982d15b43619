/*
 * Shows the user's posts in a ListView. Each MyFeedItem is bound to a MyFeedArticleCell, either
 * the recycled row or one inflated from cell_myfeed_article.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvodex.frame.bean.MyFeedItem;
import com.zalvodex.frame.ui.cell.MyFeedArticleCell;
import com.lorrovia.R;

import java.util.List;

/**
 * The user's own posts, one MyFeedArticleCell each.
 */
public class MyFeedAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * The caller's list is kept, not copied, so later changes to it appear once the adapter is
	 * told the data changed.
	 */
	private final List<MyFeedItem> items;

	public MyFeedAdapter(Context context, List<MyFeedItem> items) {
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
		MyFeedArticleCell cell = (MyFeedArticleCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_myfeed_article, parent, false));
		cell.setData(items.get(position));
		return cell;
	}
}
