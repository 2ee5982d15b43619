/*
 * Lists the user's history records five per page, with pull-to-refresh and load-more, and opens
 * that day's report when a row is tapped. loadFirstPage resets page to 1 and loadNextPage advances
 * it before requesting, and each hands the response to its own listener. onStart triggers the
 * first page. onCreateView must run first, because it creates records, the adapter that shares
 * that list, the status view and the request queue, which onDestroyView stops.
 */
package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zalvodex.frame.adapter.RecordAdapter;
import com.zalvodex.frame.auth.LoginManager;
import com.zalvodex.frame.bean.Record;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.request.TokenJsonRequest;
import com.zalvodex.frame.ui.activity.AnalyzeDetailActivity;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.widget.DataStatusView;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class HistoryFragment extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, XListViewListener {
	List<Record> records;
	RecordAdapter adapter;
	DataStatusView refreshHelper;
	XListView listView;
	private RequestQueue requestQueue;
	private final String tag = "HistoryFragment";
	/**
	 * Page number, starting at 1. loadNextPage increments it before sending, so after the first
	 * page the next request asks for page 2.
	 */
	int page = 1;
	private Handler handler = new Handler();
	Runnable refreshRunnable = new RefreshRunnable(this);

	public HistoryFragment() {
	}

	public void loadFirstPage() {
		page = 1;
		// The URL ends in the page and the page size, e.g. .../history/1/5.
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET,
				"https://server.example/bian/shit/"
						+ LoginManager.getInstance().user.id + "/history/"
						+ page + "/" + 5, null, new HistoryRecordListener(this),
				new HistoryErrorListener(this));
		request.setShouldCache(false);
		this.requestQueue.add(request);
	}

	/**
	 * Pull-down refresh callback from XListView; it always restarts at page 1.
	 */
	public void onRefresh() {
		loadFirstPage();
	}

	public void loadNextPage() {
		page += 1;
		// Uses different listeners from the first page: HistoryRefreshListener and
		// EmptyErrorListener.
		TokenJsonRequest request = new TokenJsonRequest(Request.Method.GET,
				"https://server.example/bian/shit/"
						+ LoginManager.getInstance().user.id + "/history/" + page + "/" + 5, null,
				new HistoryRefreshListener(this), new EmptyErrorListener(this));
		request.setShouldCache(false);
		this.requestQueue.add(request);
	}

	public void onLoadMore() {
		loadNextPage();
	}

	public void onClick(View v) {
		int id = v.getId();
	}

	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view =  inflater.inflate(R.layout.fragment_history,
				container, false);

		this.records = new ArrayList();
		Logger.info("java", "real = " + this.records.toString());
		this.listView = ((XListView) view.findViewById(R.id.list));
		this.adapter = new RecordAdapter(getActivity(), this.records);

		View view1 = new View(getActivity());
		// Spacer footer 7 dp tall, converted to pixels (density 3.0 gives 21 px); -1 makes it
		// match the list's width.
		view1.setLayoutParams(new AbsListView.LayoutParams(-1,
				(int) (getResources().getDisplayMetrics().density * 7.0F)));
		// Registered with null data and not selectable.
		this.listView.addFooterView(view1, null, false);
		this.listView.setOnItemClickListener(this);

		XFooterView xFooterView = new XFooterView(getActivity());
		// 将footerView设置到listview尾部
		this.listView.setFooterView(xFooterView);
		this.listView.setXListViewListener(this);
		this.listView.setPullRefreshEnable(true);
		this.listView.setPullLoadEnable(true);
		// Loading more waits for the user's pull instead of starting on its own.
		this.listView.setAutoLoadEnable(false);

        this.listView.setAdapter(this.adapter);
		this.refreshHelper = new DataStatusView(getActivity(), this.listView);
		// Starts in the loading state; the two click listeners below cover the error state and the
		// empty state.
		this.refreshHelper.showLoading();
		this.refreshHelper.setErrorClickListener(new RefreshClickListener(this));
		this.refreshHelper.setNullClickListener(new RetryClickListener(this));
		this.requestQueue = Volley.newRequestQueue(getActivity());
		return view;
	}

	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The item is fetched through the list's own adapter so positions line up with any extra
		// rows; a null item opens nothing.
		Record record = (Record) ((Adapter) parent
				.getAdapter()).getItem(position);
		if (record != null) {
			Intent intent = new Intent(getActivity(),
					AnalyzeDetailActivity.class);
			// AnalyzeDetailActivity reads this with getIntExtra and multiplies it by 1000, so it
			// is taken as seconds; 0 means today.
			intent.putExtra("datetime", record.date);
			getActivity().startActivity(intent);
		}
	}

	public void onStart() {
		super.onStart();
		// Reloads page 1 each time the fragment starts; the queue already exists because
		// onCreateView runs before onStart.
		loadFirstPage();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new queue is built if the view is created again.
		this.requestQueue.stop();
	}
}
