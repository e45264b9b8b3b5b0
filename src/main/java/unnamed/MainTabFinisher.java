/*
 * A Runnable that calls ScreenUtil.initScreenMetrics on the given MainTab, then finishes it,
 * swallowing any exception.
 */
package unnamed;

import com.dalnenor.voip.appUi.MainTab;

/**
 * Activity 关闭
 * 
 */
public class MainTabFinisher implements Runnable {

	final MainTab tab;

	public MainTabFinisher(MainTab tab) {
		this.tab = tab;
	}

	public void run() {
		try {
			ScreenUtil.initScreenMetrics(tab);
			tab.finish();
		} catch (Exception e) {
		}
	}
}
