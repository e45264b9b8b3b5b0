/*
 * Keeps the static server list, filled from the fetched config JSON or from four built-in
 * defaults, and picks one entry to store in ServerPrefs. pickServer starts a PingThread per entry
 * and waits until each entry is marked failed. It then sorts by latency and takes the first entry,
 * or a random one when all latencies match. PingThread reads the same static list by index.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.evsafen.voip.platform.BRExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class  ServerList {
	public static ServerList instance = null;
	public static ArrayList servers = new ArrayList(10);
	public static boolean usingDefaults = false;
	boolean enabled = true;

	
	/**
	 * The host is decrypted. A result equal to the bare scheme prefix, or a decryption error,
	 * becomes an empty string, which parseServers then rejects.
	 */
	public static String normalizeHost(String rawHost) {
		try {
			String host = CryptoUtil.decryptGlobal(0, rawHost);
			if ("http://".equals(host)) {
				return "";
			}
			return host;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Only "voip" entries with a positive port and a non-empty host are kept. hasServer turns true
	 * for any voip entry, even a rejected one. The current list is replaced only when at least one
	 * entry is valid, so a config with none keeps the old servers.
	 */
	public static boolean parseServers(JSONObject json, boolean forceRefresh) {
		if (json != null) {
			JSONArray arr = JsonUtil.getArray(json, "server");
			if (arr != null) {
				if (arr.length() > 0) {
					ArrayList list = new ArrayList(arr.length());
					boolean hasServer = false;
					for (int i = 0; i < arr.length(); i++) {
						JSONObject serverObj = JsonUtil.getObject(arr, i);
						if (serverObj != null) {
							String type = JsonUtil.getString(serverObj, "type"); 
							if ("voip".equals(type)) {
								ServerState server = new ServerState();
								server.host = normalizeHost(JsonUtil.getString(serverObj, "ip"));
								// An unparsable port becomes 0 and fails the check below.
								server.port = StringUtil.parseInt(JsonUtil.getString(serverObj, "port"), Integer.valueOf(0));
								if (server.port > 0 && !StringUtil.isEmpty(server.host)) {
									usingDefaults = false;
									list.add(server);
								}
								hasServer = true;
							}
						}
					}
					if (list.size() > 0) {
						servers.clear();
						servers.addAll(list);
						list.clear();
					}
					// With forceRefresh and still no servers, the defaults are added.
					if (forceRefresh && servers.size() <= 0) {
						servers.addAll(defaultServers());
						usingDefaults = true;
					}
					return hasServer;
				}
			}
		}
		return false;
	}

	public static void resetServers() {
		if (servers != null) {
			servers.clear();
		} else {
			servers = new ArrayList(4);
		}
		servers.addAll(defaultServers());
		usingDefaults = true;
	}
	public static boolean parseServersText(String text, boolean forceRefresh) {
		JSONObject json = JsonUtil.parseObject(text);
		if (json != null) {
			return parseServers(json, forceRefresh);
		}
		return false;
	}

	public static ArrayList defaultServers() {
		ArrayList list = new ArrayList(4);
		
		ServerState server1 = new ServerState();
		server1.host = DownloadManager.decodeById(2);
		server1.port = 2013;
		list.add(server1);

		ServerState server2 = new ServerState();
		server2.host = DownloadManager.decodeById(3);
		server2.port = 2013;
		list.add(server2);

		ServerState server3 = new ServerState();
		server3.host = DownloadManager.decodeById(4);
		server3.port = 2013;
		list.add(server3);

		ServerState server5 = new ServerState();
		server5.host = DownloadManager.decodeById(5);
		server5.port = 2013;
		list.add(server5);
		
		return list;
	}

	public void enable() {
		if (!this.enabled) { 
			this.enabled = true;
			pickServer(); 
		}
	}
	/**
	 * Disables picking; enable() later turns it back on and runs pickServer only if it was off.
	 */
	public void startWith(String accountId, boolean force) {
		enabled = false;
		checkReady(accountId, force);
	}
	public void markAllFailed() {
		Iterator iterator = servers.iterator();
		while (iterator.hasNext()) {
			ServerState server = (ServerState) iterator.next();
			server.failed = true;
		}
	}
	boolean checkReady(String accountId, boolean more) {
		boolean ready = true;
		// Not ready when the fetch fails or the config has no voip entry. With more set, code 5023
		// goes out on a separate receiver name.
		HttpResult result = ApiRequests.getConfig(false);
		if (result.success) {
			if (!parseServersText(result.text, true)) {
				ready = false;
			}
		} else {
			ready = false;
		}
		if (!ready && more) {
			Intent intent = new Intent(BRExt.gloadReceiverName);
			intent.putExtra("nofince", 5023);
			BRExt.sendAttested(AppBootstrap.app, intent);
		}
		return ready;
	}
	// pings every server, waits until all are done, then picks the fastest (or a random one on a tie)
	public void pickServer() {
		int size = servers.size();
		// With zero or one server nothing is pinged and ServerPrefs is left unchanged.
		if (size <= 1) { 
		} else {
			boolean loop = true;
			while (true) {  
				if (loop) {
					for (int idx = 0; idx < size; idx++) {
						new PingThread(idx).start();
					}
					// The first wait equals the probe timeout. After that, the failed count is
					// polled every 200 ms until it reaches size.
					SystemClock.sleep(2000);
					loop = false;
					continue;
				}   
				int count = 0;
				Iterator iterator = servers.iterator();
				while (iterator.hasNext()) {
					ServerState server = (ServerState) iterator.next();
					if (server.failed) {
						count++;
					}
				}
				if (count >= size) {
					break;
				} else {
					SystemClock.sleep(200);
				}
			} 
			ServerState chosen = null;
			// After sorting, latencies 300, 300, 4000 differ, so the first entry (300) is taken;
			// 500, 500, 500 gives a random pick.
			if (!hasLatencyDifference()) {
				int idx = new Random().nextInt(size);
				if (idx >= 0 && idx < size) {
					chosen = (ServerState) servers.get(idx);
				}
			} else {
				if (servers.size() > 0) {
					chosen = (ServerState) servers.get(0);
				}
			}
			// ServerPrefs changes only for an entry with a host and a positive port.
			if (chosen != null && !StringUtil.isEmpty(chosen.host) && chosen.port > 0) {
				ServerPrefs.lastHost = chosen.host;
				ServerPrefs.lastPort = chosen.port;
			}
		}
	}
	boolean hasLatencyDifference() {
		Collections.sort(servers, new LatencyComparator(this));
		// The sort reorders the shared static list in place.
		return servers.size() <= 1 || ((ServerState) servers.get(0)).latency != ((ServerState) servers.get(servers.size() - 1)).latency;
	}
}
