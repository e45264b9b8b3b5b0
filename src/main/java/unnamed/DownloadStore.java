/*
 * Talks to the ad wall service and turns its JSON into AdwallAppItem objects. fetchAdwall requests
 * one page, parses each entry through parseAppInfo, stores it with AppTracker and returns the
 * items in a TaskMessage. reportAppAction sends a download, install or run action and updates the
 * tracked type only after the server accepts it. The other methods cache app images and
 * screenshots in the USER AppImg storage area, derive cache keys, and add detail fields through
 * fillAppInfo. Results use TaskMessage arg1 as a Boolean that becomes true only on success, and
 * arg2 for data or error text.
 */
package unnamed;

import android.graphics.Bitmap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadStore {
	/**
	 * Returns 2 when resolveFile already yields a file for the name taken from the URL, and 1 when
	 * the bitmap was downloaded and saved. Returns 0 for an empty name, a failed decode, a
	 * recycled bitmap or a failed save.
	 */
	public static int cacheAppImage (String url) {
		int ok = 0;
		String fname = StorageManager.getFileNameWithoutExt(url);
		if (false == (null == fname || fname.equals(""))) {
			do {
				if (null != StorageManager.resolveFile(
					StorageLocation.USER, FileCategory.AppImg, 
					fname, true))
				{
					ok = 2;
					break;
				}
				Downloader task = new Downloader();
				task.setUrl(url);
				Bitmap bitmap = null;
				if (null != (bitmap = task.decodeBitmap())) {
					if (!bitmap.isRecycled()) {
						if (StorageManager.saveBitmap(
								bitmap, StorageManager.getFilePath(
								StorageLocation.USER, 
								FileCategory.AppImg, 
								fname), 0, true))
						{
							ok = 1;
						}
						// The bitmap is recycled whether or not the save succeeded; errors from
						// recycle are ignored.
						try { 
							bitmap.recycle(); 
						} catch (Exception ee) {}
					}
				} 
			} while (false);
		}
		return ok;
	}
	
	/**
	 * Returns null when id is empty. Unless extHttp is set, an entry with a size of 0 or less, or
	 * with an empty identifier, is also rejected. Several alias fields receive the same value so
	 * callers can read either name.
	 */
	public static AdwallAppItem parseAppInfo (JSONObject jo, boolean everything, boolean extHttp) {
		AdwallAppItem item = null;
		do {
			String si = JsonUtil.getString(jo, "id", null);
			if (StringUtil.isEmpty(si)) break;
			String k = null;
			long size = -1L;
			item = new AdwallAppItem();
			item.appId = item.id = item.key = si;
			size = JsonUtil.getLong(jo, "size", 0L);
			item.size = item.totalSize = size;
			if (false == extHttp && size <= 0L) {
				item = null;
				break;
			}
			k = JsonUtil.getString(jo, "identifier", "");
			item.identifier = item.packageName = k;
			if (false == extHttp && StringUtil.isEmpty(item.identifier)) {
				item = null;
				break;
			}
			item.name = JsonUtil.getString(jo, "name", "");
			item.logo = item.iconUrl = item.iconFileName = item.installKey = JsonUtil.getString(jo, "logo", "");
			item.adCid = JsonUtil.getString(jo, "ad_cid", "");
			item.units = item.rewardLabel = JsonUtil.getString(jo, "units", "");
			item.status = JsonUtil.getInt(jo, "m_status", 0);
			item.downloadUrl = JsonUtil.getString(jo, "dow_url", "");
			// Download and action URLs arrive encoded and are stored decoded through
			// CryptoUtil.decryptCustom.
			item.downloadUrl = CryptoUtil.decryptCustom(item.downloadUrl);
			item.actUrl = JsonUtil.getString(jo, "act_url", "");
			item.actUrl = item.url = CryptoUtil.decryptCustom(item.actUrl);
			item.swType = item.moneyType = JsonUtil.getInt(jo, "sw", 0);
			item.intro = item.description = JsonUtil.getString(jo, "intro", "");
			item.tags = item.hotText = JsonUtil.getString(jo, "tags", "");
			do {
				k = JsonUtil.getString(jo, "label");
				String []ks = null;
				// label is split on a literal dollar sign, escaped for the regex: 'Coins$50' gives
				// label 'Coins' and price 50. With no dollar sign only the label is set.
				// StringUtil.toInteger gets 0 as its default for the second part.
				if ((null != (ks = StringUtil.split(k, "\\$"))) && ks.length > 0) {
					item.label = item.moneyPrefix = ks[0];
					if (ks.length > 1) {
						item.price = item.moneyValue = StringUtil.toInteger(ks[1], Integer.valueOf(0));
					}
				}
			} while (false);
			item.credits = item.reward = JsonUtil.getInt(jo, "credits", 0);
			// With everything set, the detail fields from fillAppInfo are read from the same JSON
			// object.
			if (everything) {
				fillAppInfo(item, jo);
			}
		} while (false);
		return item;
	}
		
	/**
	 * arg3 carries {total, offset, count} from extend, each -1 when absent. An outArg, if given,
	 * is configured from comminfo.
	 */
	public static TaskMessage fetchAdwall (
			int source, int page, int dimen, ListConfig outArg)
	{
		String k = null; 
		boolean ok = false;
		TaskMessage authResult = new TaskMessage(Boolean.valueOf(ok));
		// Only page 0 sends the lastmodified value saved for this source and stores the new one;
		// later pages always send an empty value.
		k = (0 == page) ? AppPreferences.getString("adwall_m_" + source, "") : "";
		HttpResult reply = ApiRequests.adwallList(source, page, dimen, k);
		if (reply.success) {
			do {
				if (false == (ok = reply.isCmdOk())) {
					// Command 103 counts as success with an empty map and zero counts. Any other
					// failed command returns its content as arg2, with arg1 still false.
					if (103 == reply.getCmd()) {
						ok = true;
						authResult.setArg2(new OrderedMap(0));
						authResult.setArg3(new int[]{0, 0, 0});
					} else {
						authResult.setArg2(reply.getContent());
					}
					break;
				}
				JSONObject comminfo = null;
				if (null != outArg) {
					comminfo = JsonUtil.getObject(reply.getJson(), "comminfo");
					// outArg changes only when comminfo status is 1. Height defaults to 50, and a
					// nonpositive height or an empty url leaves it disabled.
					if (1 == JsonUtil.getInt(comminfo, "status", 0)) {
						outArg.enabled = true;
						outArg.name = JsonUtil.getString(comminfo, "url");
						outArg.limit = JsonUtil.getInt(comminfo, "height", 50);
						if (outArg.limit <= 0 || StringUtil.isEmpty(outArg.name)) {
							outArg.enabled = false;
						}
					}
				}
				JSONObject extend = JsonUtil.getObject(reply.getJson(), "extend");
				if (null != extend) {
					int []ka = new int[]{0, 0, 0};
					ka[0] = JsonUtil.getInt(extend, "total", -1);
					ka[1] = JsonUtil.getInt(extend, "offset", -1);
					ka[2] = JsonUtil.getInt(extend, "count", -1);
					if (0 == page) {
						k = JsonUtil.getString(extend, "lastmodified");
						AppPreferences.setString("adwall_m_" + source, k);
					}
					authResult.setArg3(ka);
				}
				JSONArray jsApps = JsonUtil.getArray(reply.getJson(), "adwall");
				if (null != jsApps && jsApps.length() > 0) {
					int k2 = jsApps.length();
					OrderedMap newData = new OrderedMap(k2);
					AdwallAppItem item = null;
					String original = null;
					for (int ki = 0; ki < k2; ++ki) {
						k = null; item = null;
						comminfo = JsonUtil.getObject(jsApps, ki);
						if (null == comminfo) continue;
						// Entries from source -100 skip the size and identifier checks in
						// parseAppInfo.
						item = parseAppInfo(comminfo, false, ((-100 == source) ? true : false));
						if (null != item ) {
							item.source = item.type = item.actionType = source;
							original = item.actUrl;
							k = item.downloadUrl;
							// URLs are swapped for their locally encrypted form only while the
							// record is saved, then restored, so the returned items keep the
							// decoded URLs.
							item.downloadUrl = CryptoUtil.localEncrypt(k);
							item.actUrl = CryptoUtil.localEncrypt(original);
							AppTracker.saveRecord(item, comminfo.toString());
							item.downloadUrl = k;
							item.actUrl = original;
							// Items are keyed by appId as a string; a missing or empty adwall
							// array leaves arg2 unset.
							newData.putEntry(String.valueOf(item.appId), item);
						}
					}
					authResult.setArg2(newData);
				}
				ok = true;
			} while (false);
		} else {
			authResult.setArg2(reply.text);
		}
		if (ok) {
			authResult.setArg1(Boolean.valueOf(ok));
		}
		return authResult;
	}
	
	public static TaskMessage reportAppAction (String singleId, int actType) {
		boolean ok = false;
		TaskMessage result = new TaskMessage(Boolean.valueOf(ok));
		// actType 1 maps to download and tracked type 3, 2 maps to install and 4, and any other
		// value maps to run and 5.
		HttpResult reply = ApiRequests.activate(
				singleId, (1 == actType) ? "download" : (2 == actType) ? "install" : "run");
		do {
			if (false == reply.success) {
				result.setArg2(reply.text);
				break;
			}
			if (false == reply.isCmdOk()) {
				result.setArg2(reply.getContent());
				break;
			}
			AppTracker.updateType(
					singleId, (1 == actType) ? 3 : (2 == actType) ? 4 : 5);
			ok = true;
		} while (false);
		if (ok) {
			result.setArg1(Boolean.valueOf(ok));
		}
		return result;
	}
	
	public static String cacheKey (AppRef app) {
		return makeKey(app.appId, app.size);
	}
	
	/**
	 * MD5 of the identifier followed by the decimal size; for example, 'app' with size 2048 hashes
	 * the string 'app2048'.
	 */
	public static String makeKey (String identifier, long size) {
		return CryptoUtil.md5String(identifier + size);
	}
	
	/**
	 * useUrl picks the URL or the md5 as the source of the file name, and the resolved path lands
	 * in name or path to match. write is passed on to resolveFile. Returns false for null media,
	 * an empty name or no resolved file.
	 */
	public static boolean cacheMedia (MediaInfo media, boolean useUrl, boolean write) {
		if (null == media) return false;
		String fname = StorageManager.getFileNameWithoutExt((useUrl ? media.url : media.md5));
		if (false == (null == fname || fname.equals(""))) {
			fname = StorageManager.resolveFile(StorageLocation.USER, FileCategory.AppImg, fname, write);
			if (null != fname) {
				if (useUrl) {
					media.name = fname;
				} else {
					media.path = fname;
				}
				return true;
			}
		}
		return false;
	}
	
	public static boolean fillAppInfo (AdwallAppItem item, String text) {
		JSONObject jo = JsonUtil.parse(text);
		return (null == jo) ? false : fillAppInfo(item, jo);		
	}
	
	/**
	 * Returns false only for a null object. desc overwrites the description that parseAppInfo took
	 * from intro.
	 */
	public static boolean fillAppInfo (AdwallAppItem item, JSONObject jo) {
		boolean ok = false;
		do {
			if (null == jo) {
				break;
			}
			item.description = JsonUtil.getString(jo, "desc", "");
			item.version = item.versionName = JsonUtil.getString(jo, "version", "");
			item.provider = item.userName = JsonUtil.getString(jo, "provider", "");
			item.title = item.taskText = JsonUtil.getString(jo, "title", "");
			JSONArray mediaArr = JsonUtil.getArray(jo, "screenshot");
			OrderedMap screenshots = null;
			// Any array present, even an empty one, replaces the screenshot map. Null elements are
			// skipped, so keys are the original array indexes and may have gaps. Each MediaInfo
			// carries only the md5.
			if (null != mediaArr && mediaArr.length() >= 0) {
				Object element = null;
				int nm = mediaArr.length();
				screenshots = new OrderedMap(nm);
				for (int i = 0; i < nm; ++i) {
					element = null;
					element = JsonUtil.getValue(mediaArr, i);
					if (null != element) {
						MediaInfo curMedia = new MediaInfo();
						curMedia.md5 = element.toString();
						screenshots.putEntry(Long.valueOf(i), curMedia);
					}
				}
				item.screenshots = item.mediaList = screenshots;
			}
			ok = true;
		} while (false);
		return ok;
	}
}
