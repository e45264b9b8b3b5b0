package unnamed;

import android.content.Context;

/**
 * SdkLoader.getSdk4 returns a fresh instance per call, only on API 4 and later.
 */
public interface SdkV4 {
	
	void initFrontia(Context context);
		
	boolean startPush(Context context, boolean flag, boolean isBoot);	
	
}
