package com.zalvodex.frame.ui.cityselect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.frame.storage.UserMessageDao;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.event.MessageChangeObserver;
import com.zalvodex.frame.util.AppUtils;
import com.zalvodex.frame.util.ToastUtil;
import com.zalvodex.ui.widget.viewpage.CustomViewPager;
import com.zalvodex.ui.widget.viewpage.indicator.FixedIndicatorView;
import com.zalvodex.ui.widget.viewpage.indicator.TabLinkController;
import com.zalvodex.ui.widget.viewpage.indicator.style.SolidIndicator;
import com.lorrovia.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MessageFragment extends Fragment implements OnClickListener {

	private FixedIndicatorView indicatorView;
	private CustomViewPager viewPager;
	private String[] titles;
	private List fragments;
	private TabLinkController tabController;
	private RelativeLayout titleLayout;
	/**
	 * Works only after onCreateView has created tabController; before that it shows a toast
	 * instead. The switch is not animated.
	 */
	public void setSelectItem(int index){
		Logger.info("MainA", "setSelectItem");
		if(tabController != null)
			tabController.setCurrentItem(index, false);
		else
			ToastUtil.showToast(" null");
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.info("MainA", "onAttach");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.info("MainA", "onCreateView");

		View convertView = inflater.inflate(R.layout.fragment_message,
				container, false);
		titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_title);
		indicatorView = (FixedIndicatorView) convertView.findViewById(R.id.indicator);
		viewPager = (CustomViewPager) convertView.findViewById(R.id.viewpager);

		// The indicator bar uses the selected-title colour and is 60dp wide, converted to pixels
		// for the current screen.
		SolidIndicator sb = new SolidIndicator(getActivity(),getResources().getColor(R.color.tab_title_text_sel), 6);
		sb.setWidth(AppUtils.dipToPx(60, getActivity()));
		indicatorView.setScrollBar(sb);
		tabController = new TabLinkController(indicatorView, viewPager);
		titles = getResources().getStringArray(R.array.tab_message);
		fragments = new ArrayList();
		// Insertion order fixes the tab index: 0 is SysMessageFragment and 1 is
		// UserMessageFragment. The titles array must list its entries in the same order and count.
		fragments.add(new SysMessageFragment());
		fragments.add(new UserMessageFragment());

		// The UserMessageDao count sets flag 1 and the SysMessageDao count sets flag 0. These
		// flags are only ever set true here; MessageUnreadListener also clears them.
		if(systemMessageCounter.getUnreadCount() > 0)
			unreadFlags[1] = true;
		if(replyMessageCounter.getUnreadCount() > 0)
			unreadFlags[0] = true;

		// The flags are set before the adapter exists so the first tab views already draw their
		// unread state.
		tabAdapter = new MessageTabAdapter(this, getChildFragmentManager(), titles, fragments);
		tabController.setAdapter(tabAdapter);
		tabController.setOnIndicatorPageChangeListener(new TabPageChangeListener(this));

		// Registered only after tabAdapter is assigned, because the listener redraws through it.
		unreadListener = new MessageUnreadListener(this);
		MessageChangeHub.register(unreadListener);

		return convertView;
	}

	UserMessageDao systemMessageCounter = new UserMessageDao();
	SysMessageDao replyMessageCounter = new SysMessageDao();
	/**
	 * The length 2 matches the two tabs; the adapter indexes this array by page position.
	 */
	boolean []unreadFlags = new boolean[2];
	MessageTabAdapter tabAdapter;

	@Override
	public void onStart() {
		super.onStart();

	}

	@Override
	public void onClick(View v) {

	}

	private MessageChangeObserver unreadListener;
	@Override
	public void onDetach() {
		super.onDetach();
		 // The null check covers a detach that happens before any view was created.
		 if(unreadListener != null)
			 MessageChangeHub.unregister(unreadListener);
	}

}
