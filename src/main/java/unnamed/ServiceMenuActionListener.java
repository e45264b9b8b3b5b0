package unnamed;

import android.content.Context;

import com.dalnenor.packet_b.R;

/**
 * The service menu: 0 calls the service line, 1 shows the service QQ number, 2 opens feedback,
 * 3 opens the help pages. The QQ number comes with the about info, loaded as AboutView does; the
 * one stored last is shown when the load fails.
 */
public class ServiceMenuActionListener implements OnMenuActionListener, TaskCallback {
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
			TaskRunner runner = new TaskRunner();
			runner.setListeners(this, this);
			runner.startSecondary();
			break;
		case 2:
			ActionHelper.performAction(context, UiAction.ui_feedback, null);
			break;
		case 3:
			ActionHelper.performAction(context, UiAction.ui_systemhelp, null);
			break;
		}
	}

	@Override
	public void onResult(TaskMessage message) {
		if (!message.fromMessage) {
			HttpResult result = ApiRequests.getAboutRequest();
			if (result.success && result.isCmdOk())
				AppPreferences.setString("server_qq", JsonUtil.getJsonValue(result.getJson(), "qq", "10000001"));
			message.getOwner().cancel();
			return;
		}
		AppDialogUtil.showMessageDialog(context, String.format(ResourceUtils.getString2(R.string.server_qq_tip), AppPreferences.getString("server_qq", "")));
	}
}
