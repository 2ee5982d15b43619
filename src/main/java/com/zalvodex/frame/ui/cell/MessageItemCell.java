/*
 * Shows one system message row with an unread marker. Tapping the row marks the message read in
 * local storage, notifies listeners and opens the message's detail screen. onFinishInflate finds
 * the child views and attaches the click and long-press listeners to the content area. setData
 * binds a SystemMessage and copies its id and read state into fields that onClick reads, so
 * setData must run before any tap. Long press is handed to a MessageDeleteLongClickListener that
 * receives this cell.
 */
package com.zalvodex.frame.ui.cell;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.frame.ui.activity.SystemMsgDetailActivity;
import com.zalvodex.frame.util.DateUtil;
import com.zalvodex.ui.rounding.RoundedImageView;
import com.lorrovia.R;

@SuppressLint("NewApi")
public class MessageItemCell extends LinearLayout implements
		View.OnClickListener {

	/**
	 * messageId and isRead mirror the bound message; isRead is flipped locally on the first tap,
	 * so later taps skip the storage write.
	 */
	int messageId;
	int isRead = 0;

	private RelativeLayout contentLayout;
	private RoundedImageView iconView;
	private ImageView readFlag;
	private TextView nameView;
	private TextView contentView;
	private TextView timeView;
	private Button openButton;

	private SystemMessage message;

	private SysMessageDao manager;

	Context context = null;

	public MessageItemCell(Context pContext) {
		super(pContext);
		context = pContext;

		// Each cell creates its own SysMessageDao when it is constructed.
		if (manager == null)
			manager = new SysMessageDao();
	}

	public MessageItemCell(Context pContext, AttributeSet pAttributeSet) {
		super(pContext, pAttributeSet);
		context = pContext;
		if (manager == null)
			manager = new SysMessageDao();
	}

	public void findViews() {

		contentLayout = (RelativeLayout) findViewById(R.id.rl_content);

		iconView = (RoundedImageView) findViewById(R.id.iv_icon);

		readFlag = (ImageView) findViewById(R.id.iv_read_flag);

		nameView = (TextView) findViewById(R.id.tv_message_name);

		contentView = (TextView) findViewById(R.id.tv_content);

		timeView = (TextView) findViewById(R.id.tv_time);

		openButton = (Button) findViewById(R.id.btn_open);

	}

	public void setData(SystemMessage item, ImageLoader il) {
		Logger.info("GET", "setData = " + item.toJson());
		message = item;
		messageId = item.id;
		isRead = item.isread;
		contentView.setText(item.title);
		// createTime is in seconds; casting to long before multiplying by 1000 keeps the
		// millisecond value from overflowing int.
		timeView.setText(DateUtil.formatRelativeTime((long) item.createTime * 1000));

		nameView.setText("便便君");
		iconView.setBackgroundResource(R.drawable.ic_main_sysavatar);

		// Only isread == 1 hides the unread marker; 0 or any other value shows it.
		if (item.isread == 1) {
			readFlag.setVisibility(View.GONE);
		} else {
			readFlag.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_content:

			// The storage write and both hub notifications happen only on the first tap of an
			// unread row; later taps just reopen the detail screen.
			if (isRead == 0) {
				Logger.info("GET", "res = " + manager.markAsRead(messageId));

				// The notifications are sent after markAsRead returns, so whatever they trigger
				// runs after the write.
				MessageChangeHub.notifySecond();
				MessageChangeHub.notifyFirst();
				isRead = 1;
				readFlag.setVisibility(View.GONE);
			}

			Intent intent = new Intent(getContext(), SystemMsgDetailActivity.class);
			Bundle bundle1 = new Bundle();
			// The whole SystemMessage is passed as a Serializable under the key "sysmsg"; the
			// receiving side has to read it with that same key.
			bundle1.putSerializable("sysmsg", message);
			intent.putExtras(bundle1);
			getContext().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		this.findViews();
		contentLayout.setOnClickListener(this);
		contentLayout.setOnLongClickListener(new MessageDeleteLongClickListener(this));
	}

}
