/*
 * Receives push-service callbacks. Bind and unbind results update a stored bind state, and a
 * tapped notification launches the main tab screen. On a click, the notification's custom content
 * JSON may carry an "href"; that is parsed into a UI action and left in a shared static field on
 * PushManager2 for the launched screen to pick up. The tag and raw message callbacks do nothing.
 */
package com.evsafen.voip.platform.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.dalnenor.voip.appUi.MainTab;

import java.util.List;

import org.json.JSONObject;

import unnamed.ActionHelper;
import unnamed.JsonUtil;
import unnamed.NotificationHelper;
import unnamed.PushManager2;
import unnamed.StringUtil;
import unnamed.UiAction;

public class MyPushMessageReceiver extends FrontiaPushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		// Error code 0 means the bind succeeded and the user id is kept; any other code stores an
		// unbound state with no user id.
		if (errorCode == 0) {
			PushManager2.saveBindState(context, true, userId);
		} else {
			PushManager2.saveBindState(context, false, null);
		}

	}

	@Override
	public void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
	}

	@Override
	public void onMessage(Context context, String message, String customContentString) {
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		// Clears notification id 11 before acting on the tap.
		NotificationHelper.cancelNotification(context, 11);
		// Defaults to NONE, so a missing, unparsable or href-less payload still opens the main
		// screen with no pending action.
		UiAction action = UiAction.NONE;
		// The custom content may carry an "href" describing the screen to open
		if (customContentString != null & customContentString != "") {
			// Any parse failure is swallowed and leaves the action at NONE.
			try {
				JSONObject content = JsonUtil.parseObject(customContentString);
				if (content != null) {
					String actionUrl = JsonUtil.getString(content, "href", null);
					if (!StringUtil.isEmpty(actionUrl)) {
						action = ActionHelper.parseAction(actionUrl);
					}
				}
			} catch (Exception e) {
			}
		}
		// Set before the activity starts so the screen it opens can read it.
		PushManager2.pendingAction = action;
		Intent launchIntent = new Intent();
		launchIntent.setClass(context.getApplicationContext(), MainTab.class);
		// NEW_TASK is required to start an activity from a non-activity context; CLEAR_TOP brings
		// an existing main tab to the front and drops activities above it.
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(launchIntent);

	}

	@Override
	public void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// A failed unbind leaves the stored bind state unchanged.
		if (errorCode == 0) {
			PushManager2.saveBindState(context, false, null);
		}
	}

}
