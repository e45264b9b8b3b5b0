/*
 * A Runnable that reinitializes screen metrics from the given MainTab, then finishes it, ignoring
 * any exception.
 */
package unnamed;

import com.dalnenor.voip.appUi.MainTab;

public class MainTabFinisher2 implements Runnable {

	final MainTab tab;

	public MainTabFinisher2(MainTab tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
		try {
			ScreenUtil.initScreenMetrics(tab);
			tab.finish();
		} catch (Exception e) {
		}
	}

}
