package unnamed;

import java.net.URL;

public class AdsNetCache extends CacheBase {
	
	public static String getCacheName() {
		return "uha_ads_net_cache";
	}
	
	public static String loadFromCache(String key, String defaultValue) {
		return readCache(getCacheName(), key, defaultValue);
	}
	
	/**
	 * The key is the decimal hashCode of the URL's path and query (getFile). URLs on different
	 * hosts with the same file, or with colliding hashes, share one entry. A null URL gives null.
	 */
	public static String getCachedValue(URL url) {
		if(url != null){
			return loadFromCache(String.valueOf(url.getFile().hashCode()), null);
		}
		return null;
	}	
	
	public static boolean saveCache(URL url, String data) {
		if(url == null) return false;
		return saveCacheEntry(String.valueOf(url.getFile().hashCode()), data);
	}
	
    public static boolean saveCacheEntry(String key, String data) {
		return writeCache(getCacheName(), key, data);
	}	
	
}
