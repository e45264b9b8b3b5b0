package unnamed;

import android.content.Context;

import com.dalnenor.packet_b.R;

/**
 * The service menu: 0 calls the service line, 1 shows the service QQ number, 2 opens feedback,
 * 3 opens the help pages.
 */
public class ServiceMenuActionListener implements OnMenuActionListener {
	final Context context;

	public ServiceMenuActionListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAction(ActionChoice actionChoice, int id, DriftMenu driftMenu, Object obj) {
		if (actionChoice != ActionChoice.ok)
			return;
		switch (id) {
		case 0:
			DialHelper.startCall(context);
			break;
		case 1:
			AppDialogUtil.showMessageDialog(context, String.format(ResourceUtils.getString2(R.string.server_qq_tip), AppPreferences.getString("server_qq", "")));
			break;
		case 2:
			ActionHelper.performAction(context, UiAction.ui_feedback, null);
			break;
		case 3:
			ActionHelper.performAction(context, UiAction.ui_systemhelp, null);
			break;
		}
	}
}
