/*
 * Handles push broadcasts, where an action code in the extras picks either a payload message or a
 * client id report. The payload is parsed as JSON, and its type field decides what happens: types
 * 1 and 2 store a system or reply message, notify, and signal both message-change listeners; 3 and
 * 6 post a generic push notification; 4 wakes simple observers. A new client id goes to the app
 * bootstrap for upload.
 */
package com.zalvodex.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zalvodex.frame.app.AppBootstrap;
import com.zalvodex.frame.auth.NotifyManager;
import com.zalvodex.frame.bean.ReciveMsgDetailItem;
import com.zalvodex.frame.bean.SystemMessage;
import com.zalvodex.frame.event.MessageChangeHub;
import com.zalvodex.frame.event.SimpleObserverHub;
import com.zalvodex.frame.log.Logger;
import com.zalvodex.frame.storage.SysMessageDao;
import com.zalvodex.frame.storage.UserMessageDao;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	private UserMessageDao detailStore = new UserMessageDao();
	private SysMessageDao systemStore = new SysMessageDao();
	private NotifyManager notifier = new NotifyManager();

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.info("SPLI", "RECIVE");
		Bundle bundle = intent.getExtras();
		Logger.info("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

		// getInt returns 0 when the action extra is absent, and 0 falls into the default branch.
		switch (bundle.getInt("action")) {
			case 10001:
				// 获取透传数据
				byte[] payload = bundle.getByteArray("payload");

				if (payload != null) {
					// The bytes are decoded with the platform default charset.
					String data = new String(payload);
					Logger.info("GetuiSdkDemo", "Got Payload:" + data);
					JSONObject obj = null;
					try {
						obj = new JSONObject(data);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					// An unparsable payload leaves obj null and is dropped after the stack trace.
					if (obj != null) {
						// optInt gives 0 for a missing or non-numeric type, and 0 and 5 match no
						// case, so those payloads are ignored.
						Integer type = obj.optInt("type");
						switch (type) {
						case 1:
							SystemMessage system = new SystemMessage();
							system.fromJson(obj);
							systemStore.insert2(system);
							notifier.notifySystem(system);
							MessageChangeHub.notifyFirst();
							MessageChangeHub.notifySecond();
							break;
						case 2:
							ReciveMsgDetailItem item = new ReciveMsgDetailItem();
							item.fromJson(obj);
							detailStore.insert3(item);
							notifier.notifyReply(item);
							MessageChangeHub.notifyFirst();
							MessageChangeHub.notifySecond();
							break;
						case 3:
							notifier.notifyPush(obj);
							break;
						case 4:
							SimpleObserverHub.notifyObservers();
							break;
						case 6:
							notifier.notifyPush(obj);
							break;
						}
					}
				}

				break;
			case 10002:
				// 获取ClientID(CID)
				String cid = bundle.getString("clientid");
				Log.e("clientid", "Got ClientID:" + cid);
				AppBootstrap.getInstance().uploadClientId(cid);
				break;
			default:
				break;
		}
	}

}
