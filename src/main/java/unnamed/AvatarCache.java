package unnamed;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Contact photos by contact id, read once from the contact SDK; a contact without a photo is
 * remembered as null.
 */
public class AvatarCache {
	private static AvatarCache instance = null;
	private final HashMap<Long, Bitmap> bitmaps = new HashMap<Long, Bitmap>();

	public static synchronized AvatarCache getInstance() {
		if (instance == null) instance = new AvatarCache();
		return instance;
	}

	public synchronized Bitmap fetchBitmap(long id) {
		if (!bitmaps.containsKey(id)) {
			ContactSdk sdk = SdkLoader.getSdk();
			bitmaps.put(id, sdk != null ? sdk.loadPhoto(id) : null);
		}
		return bitmaps.get(id);
	}

	public synchronized void removeBitmap(long id) {
		bitmaps.remove(id);
	}

	public synchronized void clearCache() {
		bitmaps.clear();
	}
}
