/*
 * Runs start-up work on a background thread. Storage, the database, network state and NumberParser
 * are set up first. Sync loading and registration then run in an order that depends on
 * AppPreferences.isAppRunning().
 */
package unnamed;

import android.os.SystemClock;

import com.evsafen.voip.ApplicationExt;

public class AppInitThread extends Thread{

	final ApplicationExt app;
	public AppInitThread(ApplicationExt app,String name) {
		super(name);
		this.app=app;
	}

	@Override
	public void run() {
		StorageManager.init();
		try{
			TrackerHolder.getAppDatabase();
		}catch(Exception e){
		}
		
		NetworkUtil.refreshNetworkState();

		NumberParser.init();
		if (AppPreferences.isAppRunning()) {
			NumberParser.resetNumber(null);
			SyncManager.register();
			// The loop polls once a second for up to 300 tries. Login readiness is therefore
			// awaited for at most about five minutes, and load(true) runs either way.
			int count=300;
			while(count-- > 0 && (!CallConfig.isLoginReady())) {
				SystemClock.sleep(1000L);
			}
			SyncManager.getInstance().load(true);
			AppPreferences.wasAppRunning();
		} else {
			SyncManager.getInstance().load(true);
			NumberParser.resetNumber(null);
			SyncManager.register();
		}
    }
	
}
