package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Login and the account data kept on the server. The update, money, notice and promotion settings
 * come with the config (ApiRequests.getConfig). Their readers take a config, or null for the
 * server's: the last one fetched when cached is true, a fresh one otherwise.
 */
public class AccountManager {

    static JSONObject readConfig(JSONObject json, boolean cached) {
        if (json != null) return json;
        HttpResult result = cached ? ApiRequests.config : ApiRequests.getConfig(true);
        return (result != null && result.success && result.isCmdOk()) ? result.getJson() : null;
    }

    /**
     * arg1 is true when logged in, arg2 the server's text and arg3 its code. A login that is
     * already complete for this account is kept unless force is set. On success the new session is
     * stored, and when asked the config is fetched and the call servers are prepared; they are
     * pinged once the login is finished (LoginConnectTask).
     */
    public static TaskMessage login(String account, String password, boolean alreadyLogin, boolean force,
            boolean loadConfig, boolean prepareServers) {
        if (alreadyLogin && !force && CallConfig.isLoginReady() && account.equals(CallConfig.serverAccount)) {
            return new TaskMessage(true, "", Integer.valueOf(0));
        }
        HttpResult result = ApiRequests.login(account, password);
        if (!result.success) {
            return new TaskMessage(false, result.text, Integer.valueOf(result.statusCode));
        }
        if (!result.isCmdOk()) {
            return new TaskMessage(false, result.getContent(), Integer.valueOf(result.getCmd()));
        }
        CallConfig.serverAccount = account;
        CallConfig.serverPassword = password;
        CallConfig.setUser(JsonUtil.getLong(result.getJson(), "userid", 0L), JsonUtil.getString(result.getJson(), "token", ""));
        MessageDao.setAddress(CallConfig.userName);
        if (loadConfig) {
            ApiRequests.getConfig(true);
        }
        if (prepareServers) {
            ServerList.instance = new ServerList();
            ServerList.instance.startWith(account, false);
        }
        return new TaskMessage(true, result.getContent(), Integer.valueOf(0));
    }

    /**
     * Drops the stored config, so the next reader fetches it again.
     */
    public static void clearSession() {
        ApiRequests.config = null;
    }

    /**
     * Null when there is no config. State 0 means no update, 1 an optional and 2 a forced one.
     */
    public static UpdateInfo checkUpdate(JSONObject json, boolean cached) {
        JSONObject update = JsonUtil.getJsonObject(readConfig(json, cached), "update");
        if (update == null) return null;
        UpdateInfo info = new UpdateInfo();
        info.m_updateState = JsonUtil.getInt(update, "state", 0);
        info.m_newVersion = JsonUtil.getString(update, "version");
        info.m_downUrl = JsonUtil.getString(update, "url");
        info.m_packetSize = JsonUtil.getLong(update, "size", 0L);
        info.m_desc = JsonUtil.getString(update, "desc");
        return info;
    }

    public static UpdateInfo getUpdateInfo() {
        return checkUpdate(null, false);
    }

    public static ConfigState queryConfigState(JSONObject json, boolean cached) {
        JSONObject config = readConfig(json, cached);
        if (config == null) return null;
        ConfigState state = new ConfigState();
        state.m_showMoney = JsonUtil.getInt(config, "showmoney", 1) == 1;
        state.m_domainIndex = JsonUtil.getInt(config, "domain", 1);
        return state;
    }

    public static String queryVipInfo() {
        return JsonUtil.getString(readConfig(null, false), "vipinfo", "");
    }

    public static NoticeInfo getNotice(JSONObject json, boolean cached) {
        JSONObject notice = JsonUtil.getJsonObject(readConfig(json, cached), "notice");
        if (notice == null) return null;
        NoticeInfo info = new NoticeInfo();
        info.m_id = JsonUtil.getLong(notice, "id", 0L);
        info.m_title = JsonUtil.getString(notice, "title");
        info.m_describe = JsonUtil.getString(notice, "describe");
        info.m_actionName = JsonUtil.getString(notice, "action");
        info.m_links = JsonUtil.getString(notice, "links");
        return info;
    }

    /**
     * Null once this promotion has been shown (onPromotionDone).
     */
    public static BannerInfo getPromotion(JSONObject json, boolean cached) {
        JSONObject promotion = JsonUtil.getJsonObject(readConfig(json, cached), "promotion");
        if (promotion == null) return null;
        BannerInfo info = new BannerInfo();
        info.m_id = JsonUtil.getLong(promotion, "id", 0L);
        if (info.m_id == AppPreferences.getPromotoId()) return null;
        info.m_imageUrl = JsonUtil.getString(promotion, "image");
        info.m_describe = JsonUtil.getString(promotion, "describe");
        info.m_actionName = JsonUtil.getString(promotion, "action");
        info.m_links = JsonUtil.getString(promotion, "links");
        info.m_titleName = readStrings(JsonUtil.getJsonArray(promotion, "titles"));
        info.m_titleNameColor = readStrings(JsonUtil.getJsonArray(promotion, "colors"));
        return info;
    }

    static ArrayList readStrings(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    public static void onPromotionDone() {
        BannerInfo promotion = getPromotion(null, true);
        if (promotion != null) AppPreferences.savePromotoId(promotion.m_id);
    }

    /**
     * The key's object as in WalletApi.parseProductList: enabled when status is 1 with a url and a
     * positive height.
     */
    public static ListConfig readListConfig(JSONObject json, String key) {
        ListConfig listConfig = new ListConfig();
        JSONObject object = JsonUtil.getJsonObject(json, key);
        if (1 == JsonUtil.getInt(object, "status", 0)) {
            listConfig.name = JsonUtil.getString(object, "url");
            listConfig.limit = JsonUtil.getInt(object, "height", 50);
            listConfig.enabled = listConfig.limit > 0 && !StringUtil.isEmpty(listConfig.name);
        }
        return listConfig;
    }

    /**
     * arg1 is true when the server answered; arg2 then holds the accounts bound to this user.
     */
    public static TaskMessage queryAccountList() {
        TaskMessage message = new TaskMessage(false);
        HttpResult result = ApiRequests.getUserInfo();
        if (result.success && result.isCmdOk()) {
            ArrayList<BlacklistEntry> entries = new ArrayList<BlacklistEntry>();
            JSONArray array = JsonUtil.getJsonArray(result.getJson(), "accountlist");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = JsonUtil.getJsonObject(array, i);
                if (item == null) continue;
                BlacklistEntry entry = new BlacklistEntry();
                entry.ownerId = CallConfig.userId;
                entry.id = JsonUtil.getLong(item, "id", 0L);
                entry.name = JsonUtil.getString(item, "name");
                entry.number = JsonUtil.getString(item, "type");
                entry.level = JsonUtil.getInt(item, "level", 0);
                entries.add(entry);
            }
            message.setArg1(true);
            message.setArg2(entries);
        } else {
            message.setArg2(result.success ? result.getContent() : result.text);
        }
        return message;
    }
}
