/*
 * Lists system messages stored locally through SysMessageDao. The list is filled in onCreateView
 * and filled again on pull-to-refresh, on load-more and whenever the observer registered with
 * MessageChangeHub fires. Each of these paths passes the same items list to loadAll and then
 * notifies the adapter. The observer is unregistered in onDetach.
 */
package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.zalvodex.frame.adapter.SystemMessageAdapter;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.event.MessageChangeObserver;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.ui.refresh.XFooterView;
import com.zalvodex.ui.refresh.XListView;
import com.zalvodex.ui.refresh.XListViewListener;
import com.zalvodex.ui.widget.DataStateHelper;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class SysMessageFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListViewListener {
    private MessageChangeObserver dataListener;
    private XListView listView;
    /**
     * listLoader, items, adapter and loadingView are package-private because
     * SysMessageDataObserver reads and updates them directly.
     */
    SysMessageDao listLoader = new SysMessageDao();
    /**
     * The adapter is built on this list object, and every reload passes this same list to loadAll
     * instead of creating a new one.
     */
    List items;
    SystemMessageAdapter adapter;
    DataStateHelper loadingView;

    @Override
    public void onRefresh() {
        listLoader.loadAll(items);
        adapter.notifyDataSetChanged();
        // The refresh header stays up for 500 ms after the reload before it closes.
        listView.stopRefresh(500);
    }

    @Override
    public void onLoadMore() {
        // Reached only when load-more is enabled, and onCreateView turns it off.
        listLoader.loadAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sysmessage, container,
                false);
        listView = (XListView) view.findViewById(R.id.list);
        items = new ArrayList();
        listLoader.loadAll(items);
        Logger.info("java", "real = " + items.toString());
        listView = (XListView) view.findViewById(R.id.list);
        adapter = new SystemMessageAdapter(getActivity(), items);
        // A 7 dp blank footer, converted to pixels with the display density (for example, 21 px at
        // density 3.0), pads the end of the list and cannot be selected.
        View footView = new View(getActivity());
        footView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                (int) (7 * getResources().getDisplayMetrics().density)));
        listView.addFooterView(footView, null, false);
        listView.setOnItemClickListener(this);
        XFooterView footerView = new XFooterView(getActivity());
        listView.setFooterView(footerView);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
        listView.setAdapter(adapter);
        // DataStateHelper wraps the list and switches between the empty state and the content;
        // code 200 selects the empty state here and in the observer.
        loadingView = new DataStateHelper(getActivity(), listView);
        if (items.size() == 0) {
            loadingView.showByCode(200);
        }
        dataListener = new SysMessageDataObserver(this);
        // This registration is paired with the unregister in onDetach.
        MessageChangeHub.register(dataListener);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (dataListener != null) {
            MessageChangeHub.unregister(dataListener);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.info("GET", "onHiddenChanged");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("GET", "onHiddenChanged");
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
    }

    @Override
    public void onClick(View v) {
    }
}
