/*
 * Handles the dial menu's choices using the call details captured in DialHelper.startCallWithMenu.
 * name holds the country number, number the phone number, tag and info the two ids, mode the
 * display state and subText the message. Actions 3 to 5 open a call screen with a SIM choice, 6
 * dials through the system and 10 opens the AProperty view. Action 11 toggles the show-number
 * status. Every action except 10 and 11 ends by cancelling the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

final class DialMenuItemListener implements OnItemActionListener {
	final Activity activity;
	final Object host;
	final String name;
	final String number;
	final String tag;
	final String info;
	final int mode;
	final String subText;
	final IndexedValueListener callback;

	DialMenuItemListener(Activity act, Object p, String n, String num, String t,
			String i, int m, String s, IndexedValueListener cb){
		activity = act;
		host = p;
		name = n;
		number = num;
		tag = t;
		info = i;
		mode = m;
		subText = s;
		callback = cb;
	}

	@Override
	public void onAction(int action, ListDialog dialog, Object data,
			Object extra) {
		switch (action) {
		case -5007:
			if (callback != null) {
				callback.onIndexedValue(0, null);
			}
			break;
		case 3:
		case 4:
		case 5:
			IndexedValueListener onCallPhoneResult = this.callback;
			// A SIM status of 1 from item 11 is kept; any other value becomes -1.
			int sim = DialMenu.getItemStatus(dialog, 11);
			if (sim != 1) {
				sim = -1;
			}
			// Actions 3 and 5 differ only in the flag given to the intent, and both need
			// CallManager's approval. Action 4 always opens the screen.
			switch (action) {
			case 3:
				if (CallManager.canOpenCallScreen(activity, host.getClass())) {
					Intent intent = IntentFactory
							.buildPhoneCallWithFlagIntent(name, number, tag, info,
									false, mode, subText, sim);
					ViewLauncher.startView(ViewType.ACallMain, activity,
							intent);
				}
				break;
			case 4:
				Intent intent = IntentFactory
						.buildPhoneCallIntent(name, number, tag, info, mode, subText, sim);
				ViewLauncher.startView(ViewType.ACallMain, activity,
						intent);
				break;
			case 5:
				if (CallManager.canOpenCallScreen(activity, host.getClass())) {
					Intent intent2 = IntentFactory
							.buildPhoneCallWithFlagIntent(name, number, tag, info,
									true, mode, subText, sim);
					ViewLauncher.startView(ViewType.ACallMain, activity,
							intent2);
				}
				break;
			}
			if (onCallPhoneResult != null) {
				onCallPhoneResult.onIndexedValue(0, null);
			}
			break;
		case 6:
			DialHelper.dialNumber(activity, number);
			if (callback != null) {
				callback.onIndexedValue(0, null);
			}
			break;
		case 10:
			// The dialog stays open after this action, because the final cancel skips action 10.
			Intent ai = IntentFactory.buildType7Intent();
			ViewLauncher.startView(ViewType.AProperty, activity, ai);
			break;
		case 11:
			// Every branch returns, so the final cancel never runs here; only -1 cancels the
			// dialog itself. 0 turns the status on only when a name is found for id -1, and
			// otherwise opens the phone-binding view.
			switch ((Integer) data) {
			case -1:

				ActionHelper.performAction(activity,
						UiAction.ui_open_display, null);
				dialog.cancel();
				return;
			case 0:
				ShowNumberStatusView contentView = (ShowNumberStatusView) extra;
				String findName = BlacklistDao
						.findNameById(-1L);
				if (StringUtil.isEmpty(findName)) {
					Intent intent3 = IntentFactory.buildCheckModelIntent(false, 0);
					ViewLauncher.startView(ViewType.VBindPhone, activity, intent3);
				} else {
					contentView.setStatusIco(1);
					DialHelper.setShowNumberStatus(true);
				}
				return;
			case 1:
				((ShowNumberStatusView) extra).setStatusIco(0);
				DialHelper.setShowNumberStatus(false);
				return;
			default:
				return;
			}
		}
		if (action != 10) {
			dialog.cancel();
		}
	}
}
