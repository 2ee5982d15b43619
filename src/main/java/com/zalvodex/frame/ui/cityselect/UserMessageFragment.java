/*
 * Lists received message replies read from UserMessageDao. The items list is created once per view
 * and shared with MessageResponseAdapter; later reloads pass it to loadAll and then notify the
 * adapter. MessageChangeHub ties the pieces together: second actions reach
 * UserMessageDataListener, which reloads and re-arms canLoadMore, while showing the fragment or
 * scrolling to the last unread row marks messages read and broadcasts both actions. Tapping a row
 * opens a three-choice dialog whose listeners reply, open the original topic or cancel.
 */
package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zalvodex.frame.adapter.MessageResponseAdapter;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.storage.UserMessageDao;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.event.MessageChangeObserver;
import com.zalvodex.frame.ui.dialog.ForumSelectDialog;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.widget.DataStateHelper;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class UserMessageFragment extends Fragment implements OnClickListener,
		OnScrollListener, OnItemClickListener, XListViewListener {

	private XListView listView;
	/**
	 * adapter, items, loadingView, messageCounter and canLoadMore are package-visible because
	 * UserMessageDataListener updates them.
	 */
	MessageResponseAdapter adapter;
	List items;
	DataStateHelper loadingView;
	private MessageChangeObserver dataListener;
	UserMessageDao messageCounter = new UserMessageDao();
	/**
	 * Gate for onScroll: false until a data reload arrives, and cleared once no unread messages
	 * remain.
	 */
	boolean canLoadMore = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_usermessage,
				container, false);
		listView = (XListView) convertView.findViewById(R.id.list);
		items = new ArrayList();
		// Filled before the adapter is built so the first layout already shows stored messages.
		messageCounter.loadAll(items);

		listView = (XListView) convertView.findViewById(R.id.list);
		adapter = new MessageResponseAdapter(getActivity(), items);

		View footerView = new View(getActivity());
		// Spacer footer 7 dp tall: density 3.0 gives 21 px, and 1.5 gives 10.5, truncated to 10.
		// It is not selectable and carries null data.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT,
				(int) (7 * getResources().getDisplayMetrics().density));
		footerView.setLayoutParams(layoutParams);
		listView.addFooterView(footerView, null, false);

		listView.setOnItemClickListener(this);
		XFooterView footer = new XFooterView(getActivity());
		listView.setFooterView(footer);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setAutoLoadEnable(false);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);

		loadingView = new DataStateHelper(getActivity(), listView);
		// Shows the same empty-state code that UserMessageDataListener uses when nothing is
		// stored.
		if(items.size() == 0){
			loadingView.showByCode(200);
		}
		canLoadMore = false;
		dataListener = new UserMessageDataListener(this);
		MessageChangeHub.register(dataListener);

		return convertView;
	}


	@Override
	public void onClick(View v) {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Becoming visible marks every message read, then reloads and redraws the flags through
		// the hub; hiding only logs.
		if(!hidden){
			Logger.info("GET", "!hidden");
			messageCounter.markAllRead();
			MessageChangeHub.notifySecond();
			MessageChangeHub.notifyFirst();

		}else{
			Logger.info("GET", "hidden");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if(dataListener != null)
			MessageChangeHub.unregister(dataListener);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onRefresh() {
		messageCounter.loadAll(items);
		adapter.notifyDataSetChanged();
		listView.stopRefresh(500);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		ReciveMsgDetailItem item = (ReciveMsgDetailItem) ((Adapter) parent.getAdapter()).getItem(position);
		// Rows with no item data, such as the spacer footer, are ignored.
		if(item != null)
			showItemDialog(item);
	}

	private void showItemDialog(ReciveMsgDetailItem item){
		ForumSelectDialog dialog = new ForumSelectDialog(getActivity(),
				new ReplyDialogListener(this, item),
				new ViewOriginalDialogListener(this, item),
				new CancelDialogListener(this));
		dialog.setResponseText("回复评论");
		dialog.setDeleteText("查看原话题");
		dialog.setCancelText("取消");
		dialog.show();
	}

	@Override
	public void onLoadMore() {
		messageCounter.loadAll(items);
		adapter.notifyDataSetChanged();
	}


	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Checks run only after a reload has armed the gate and while this page is the visible
		// one.
		if(!canLoadMore || !getUserVisibleHint()) return;
		int count = messageCounter.getUnreadCount();
		if(count <= 0) {
			canLoadMore = false;
		}else{
			Logger.debug("get", "firstVisibleItem = "+ firstVisibleItem);
			// Fires when the top visible row index plus one equals the unread count: with 3
			// unread, firstVisibleItem 2 triggers it. Messages are marked read at once, and the
			// reload is posted 200 ms later on this thread's looper.
			if(firstVisibleItem + 1 == count ){
				messageCounter.markAllRead();
				new Handler().postDelayed(new LoadMoreRunnable(this), 200);
			}
		}

	}

}
