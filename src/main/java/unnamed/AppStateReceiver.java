/*
 * Receives the app manager broadcast and passes download progress or install results to
 * updateAppProgress for the app named by the "id" extra. Code 5009 reports completion at 100 with
 * mode 2 when "run" is true and mode 1 otherwise. Code 5007 passes percent, stop and state as
 * given, with mode 0. Other codes are ignored, as are broadcasts with an empty id or arriving
 * after teardown, when appList is null.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsafen.voip.platform.BRExt;

class AppStateReceiver extends BroadcastReceiver {
	final AdWallAppManagerView owner;

	@Override
	public void onReceive(Context context, Intent intent) {
		String id;
		boolean run;
		String s1;
		int progress;
		boolean stop;
		boolean result;
		if (!BRExt.adWallAppManagerName.equals(intent
				.getAction()))
			return;
		switch (intent.getIntExtra("nofince", -1)) {
		case 5009:
			id = intent.getStringExtra("id");
			run = intent.getBooleanExtra("run", false);
			if (!StringUtil.isEmpty(id) && owner.appList != null)
				owner.updateAppProgress(id, 100, false, true, run ? 2 : 1);
			break;

		case 5007:
			s1 = intent.getStringExtra("id");
			progress = intent.getIntExtra("percent", 0);
			stop = intent.getBooleanExtra("stop", false);
			result = intent.getBooleanExtra("state", false);
			if (!StringUtil.isEmpty(s1) && owner.appList != null)
				owner.updateAppProgress(s1, progress, stop, result, 0);
			break;
		}
	}

	AppStateReceiver(AdWallAppManagerView view) {
		super();
		owner = view;
	}
}
