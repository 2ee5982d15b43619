/*
 * Supplies the home list with two kinds of rows, chosen per item by its type. Each row is bound
 * through the FeedCellCallback interface, with one ImageLoader shared by all instances of this
 * adapter.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.MainRecommend;
import com.zalvodex.frame.ui.cell.FeedCellCallback;
import com.lorrovia.R;

import java.util.List;

/**
 * Home recommendations: games (type 4) in a MainGameCell, forum, health, joke and system items in
 * a MainRecommendCell.
 */
public class MainRecommendAdapter extends BaseAdapter {

	private final Context context;
	private final List<MainRecommend> items;
	private final ImageLoader imageLoader;
	/**
	 * The loader is static and built lazily, so every MainRecommendAdapter reuses the same loader,
	 * its Volley queue and its BitmapCache.
	 */
	private static ImageLoader sharedImageLoader;

	public MainRecommendAdapter(Context context, List<MainRecommend> items) {
		this.context = context;
		this.items = items;
		imageLoader = sharedLoader(context);
	}

	private static synchronized ImageLoader sharedLoader(Context context) {
		if (sharedImageLoader == null) {
			sharedImageLoader = new ImageLoader(Volley.newRequestQueue(context.getApplicationContext()), new BitmapCache());
		}
		return sharedImageLoader;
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
	public int getViewTypeCount() {
		// Two view types let the ListView keep game and non-game rows in separate recycle pools,
		// so convertView matches the layout of the row being drawn.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// An item with type 4 gives view type 1 and the cell_main_game layout; any other type
		// gives 0 and cell_main_recommend.
		return items.get(position).type == 4 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Both layouts must inflate to views that implement FeedCellCallback, since every row is
		// cast to it.
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(getItemViewType(position) == 1
						? R.layout.cell_main_game : R.layout.cell_main_recommend, parent, false);
		((FeedCellCallback) cell).onItemClickKey(items.get(position), position, imageLoader);
		return cell;
	}
}
