package unnamed;

/**
 * One ad-wall app with its list and detail fields, as DownloadStore parses it from the server or
 * from the stored record. Several fields carry one value under the names their readers use.
 */
public class AdwallAppItem extends AppRef {
	public String identifier;
	public String logo;
	public String iconFileName;
	public String adCid;
	public String units;
	public String downloadUrl;
	public String actUrl;
	public String url;
	public int swType;
	public int moneyType;
	public String intro;
	public String tags;
	public String hotText;
	public String label;
	public String moneyPrefix;
	public int price;
	public int moneyValue;
	public int credits;
	public int reward;
	public String rewardLabel;
	public int labelStyle;
	public String taskText;
	public String description;
	public String version;
	public String versionName;
	public String provider;
	public String userName;
	public String title;
	public OrderedMap screenshots;
	public OrderedMap mediaList;
	public int source;
	public int type;
	public int actionType;
	/** The stored flag: 0 reports the run to the server, other values do not. */
	public int category;
	public int downloadProgress = -1;
}
