/*
 * Shows system messages as MessageItemCell rows. Each row is recycled or inflated from
 * cell_message_item and given its SystemMessage and this adapter's ImageLoader.
 */
package com.zalvodex.frame.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.bean.BitmapCache;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.ui.cell.MessageItemCell;
import com.lorrovia.R;

import java.util.List;

/**
 * System messages, one MessageItemCell each.
 */
public class SystemMessageAdapter extends BaseAdapter {

	private final Context context;
	private final List<SystemMessage> items;
	private final ImageLoader imageLoader;
	/**
	 * Shared by all SystemMessageAdapter instances. The constructor creates it from the
	 * application context only when no earlier adapter has.
	 */
	private static RequestQueue requestQueue;

	public SystemMessageAdapter(Context context, List<SystemMessage> items) {
		this.context = context;
		this.items = items;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		// Unlike the queue, the ImageLoader and its BitmapCache object are new for every adapter,
		// so each list holds its own cache instance.
		imageLoader = new ImageLoader(requestQueue, new BitmapCache());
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
		MessageItemCell cell = (MessageItemCell) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.cell_message_item, parent, false));
		cell.setData(items.get(position), imageLoader);
		return cell;
	}
}
