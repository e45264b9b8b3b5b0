package unnamed;

/**
 * One ad-wall app as the download list shows it. appId, id and key are the same value; status is
 * 0 new, 1 downloading, 2 paused, 3 downloaded, 4 installed with its task pending, 5 done, 6 failed.
 */
public class AppRef {
	public String appId;
	public String id;
	public String key;
	public String name;
	public String iconUrl;
	public String installKey;
	public String packageName;
	public long size;
	public long totalSize;
	/** Download percent, -1 while not started. */
	public int progress = -1;
	public int status;
}
