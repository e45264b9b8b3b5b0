package unnamed;

import android.content.Context;

/**
 * SdkLoader.getSdk4 returns a fresh instance per call, only on API 4 and later.
 */
public interface SdkV4 {
	
	void init(Context context);
		
	boolean start(Context context, boolean flag, boolean isBoot);	
	
}
