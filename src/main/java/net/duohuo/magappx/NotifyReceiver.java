/*
 * Handles a broadcast carrying a push message and reacts in one of two ways, chosen by the
 * addToHistory value in the message's extra data. A value of 1 opens a dialog over the current
 * activity. Any other value fires a "refresh_msg_count" event. In both paths the raw JSON in the
 * "ummessage" extra is passed to addTrack to report a click, and the static isDialogShow flag
 * stops a second dialog from stacking on one that is still open.
 */
package net.duohuo.magappx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import net.duohuo.core.dialog.DialogCallBack;
import net.duohuo.core.dialog.IDialog;
import net.duohuo.core.eventbus.EventBus;
import net.duohuo.core.ioc.ActivityManager;
import net.duohuo.core.ioc.Ioc;

public class NotifyReceiver extends BroadcastReceiver {
	/**
	 * Shared by every receiver instance. It is set when the dialog opens and cleared by any button
	 * callback, so while it is true, later addToHistory messages are only tracked.
	 */
	public  static  boolean isDialogShow=false;
	@Override
	public void onReceive(final Context context, final Intent intent) {
		final Activity currentActivity =  Ioc.get(ActivityManager.class).getCurrentActivity();
		JSONObject msgJo = JSON.parseObject(intent.getStringExtra("msg"));
		JSONObject umJo = JSON.parseObject(intent.getStringExtra("ummessage"));
		JSONObject bodyJo = umJo == null ? null : umJo.getJSONObject("body");
		// With no "ummessage" extra, bodyJo is null and extraJo is an empty object, so
		// addToHistory reads as 0 and the else branch runs.
		JSONObject extraJo  = bodyJo == null ? new JSONObject() : bodyJo.getJSONObject("extra");

		if(extraJo.getIntValue("addToHistory")==1){
			if(isDialogShow){
				if (!TextUtils.isEmpty(intent.getStringExtra("ummessage"))) {
					addTrack(intent.getStringExtra("ummessage"));
				}
				return;
			}

			isDialogShow=true;

			Ioc.get(IDialog.class).showDialog(currentActivity, "提示", msgJo.getString("title"), "知道了",
					"查看", new DialogCallBack(){

						@Override
						public void onClick(int what) {
							// Only a callback value of -1 follows the "link" extra and records the
							// click. Every value still clears the flag.
							if (what == -1) {
								UrlScheme.toUrl(currentActivity, intent.getStringExtra("link"));
								if (!TextUtils.isEmpty(intent.getStringExtra("ummessage"))) {
									addTrack(intent.getStringExtra("ummessage"));
								}

							}
							isDialogShow=false;
						}

					});
		}else{
			Ioc.get(EventBus.class).fireEvent("refresh_msg_count");
			if (!TextUtils.isEmpty(intent.getStringExtra("ummessage"))) {
				addTrack(intent.getStringExtra("ummessage"));
			}
		}
	}

	/**
	 * Rebuilds the Umeng message from its JSON text and reports it as clicked. Exceptions from
	 * parsing or tracking are caught and dropped.
	 */
	public void addTrack(String ummessage){
		try {
			UMessage msg  = new UMessage(new org.json.JSONObject(ummessage));
			UTrack.getInstance(Ioc.getApplicationContext()).trackMsgClick(msg);
		}catch (Exception e){

		}

	}
}
