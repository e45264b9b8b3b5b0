package unnamed;

/**
 * Every call to the app's server. Paths are relative to the configured API URL
 * (ServerConfig.getApiUrl). Session calls are checked by the server through the user-id and token
 * headers that HttpRequestClient adds, and an expired session is renewed there.
 */
public class ApiRequests {
    /**
     * The last good reply of getConfig. AccountManager reads the update, notice, promotion and
     * money settings from it, and ServerList its call servers.
     */
    static HttpResult config = null;

    static String url(String path) {
        return ServerConfig.getApiUrl() + path;
    }

    static RequestParams params(Object... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.addParam((String) pairs[i], pairs[i + 1]);
        }
        return params;
    }

    static HttpResult post(String path, RequestParams params) {
        return new HttpRequestClient().doPost(url(path), params);
    }

    /**
     * cacheMode 1 sends the stored Last-Modified back, so an unchanged list answers 304 and the
     * caller keeps its cached copy; 2 only stores it.
     */
    static HttpResult get(String path, int cacheMode) {
        HttpRequestClient client = new HttpRequestClient();
        client.cacheMode = cacheMode;
        return client.doGet(url(path));
    }

    static String flag(boolean value) {
        return value ? "1" : "0";
    }

    public static HttpResult login(String account, String password) {
        return post("login", params("account", account, "password", password));
    }

    public static HttpResult register(String account, String password) {
        return post("register", params("account", account, "password", password));
    }

    public static HttpResult checkUser(String account) {
        return post("checkuser", params("account", account));
    }

    public static HttpResult findPassword(String phone) {
        return post("findpassword", params("phone", phone));
    }

    public static HttpResult modifyPassword(String oldPassword, String password) {
        return post("modifypassword", params("oldpassword", oldPassword, "password", password));
    }

    public static HttpResult sendCode(String phone, boolean voice) {
        return post("sendcode", params("phone", phone, "type", voice ? "voice" : "sms"));
    }

    public static HttpResult editBindPhone(String phone, String code) {
        return post("bindphone", params("phone", phone, "code", code));
    }

    /**
     * With force false a config fetched before is reused.
     */
    public static HttpResult getConfig(boolean force) {
        HttpResult last = config;
        if (!force && last != null) return last;
        HttpResult result = get("config", 0);
        if (result.success && result.isCmdOk()) {
            config = result;
            NoticeInfo notice = AccountManager.getNotice(result.getJson(), true);
            AppPreferences.saveSystemTipId(notice == null ? 0 : notice.m_id);
        }
        return result;
    }

    public static HttpResult shareMsgUrl() {
        return get("share", 0);
    }

    public static HttpResult getAboutRequest() {
        return get("about", 0);
    }

    public static HttpResult getUserInfo() {
        return get("userinfo", 0);
    }

    public static HttpResult getMoney() {
        return get("money", 0);
    }

    public static HttpResult refreshMoney(int type) {
        return post("refreshmoney", params("type", type));
    }

    public static HttpResult cardPay(String pin, String card) {
        return post("cardpay", params("pin", pin, "card", card));
    }

    public static HttpResult yeepayOrder(long productId, int payCode, String pin, String card) {
        return post("yeepayorder", params("productid", productId, "paycode", payCode, "pin", pin, "card", card));
    }

    public static HttpResult weixinPayOrder(long productId) {
        return post("weixinorder", params("productid", productId));
    }

    public static HttpResult upmpOrder(long productId) {
        return post("upmporder", params("productid", productId));
    }

    public static HttpResult alipayOrder(long productId) {
        return post("alipayorder", params("productid", productId));
    }

    public static HttpResult productList(boolean cached) {
        return get("productlist", cached ? 1 : 2);
    }

    public static HttpResult callRate(boolean cached) {
        return get("callrate", cached ? 1 : 2);
    }

    public static HttpResult startCallback(String number, boolean showNumber) {
        return post("callback", params("number", number, "show", flag(showNumber)));
    }

    public static HttpResult stopCallback(String callToken) {
        return post("stopcallback", params("calltoken", callToken));
    }

    public static HttpResult showContacts() {
        return get("contactcount", 0);
    }

    /**
     * The contact list goes encrypted with the session key, as it comes back from contactsDownload.
     */
    public static HttpResult uploadContacts(String data) {
        return post("contactupload", params("data", CryptoUtil.encryptCustom(data)));
    }

    public static HttpResult contactsDownload(int offset, int count) {
        return post("contactdownload", params("offset", offset, "count", count));
    }

    public static HttpResult getMusicList() {
        return get("musiclist", 1);
    }

    /**
     * The recording at path goes as a file part; a path that is no file here is left out.
     */
    public static HttpResult uploadVoice(String phones, long mid, String path, boolean flag) {
        RequestParams params = params("phone", phones, "mid", mid, "flag", flag(flag));
        if (!StringUtil.isEmpty(path)) params.addParam("voice", path, true);
        return post("uploadvoice", params);
    }

    public static HttpResult adwallList(int source, int page, int count, String lastModified) {
        return post("adwall", params("source", source, "page", page, "count", count, "lastmodified", lastModified));
    }

    public static HttpResult activate(String appId, String action) {
        return post("activate", params("id", appId, "action", action));
    }

    /**
     * Uploads the last tailLength bytes of the log file.
     */
    public static HttpResult emptyRequest(String account, String logPath, long tailLength) {
        RequestParams params = params("account", account);
        FormPart part = new FormPart("log", logPath, true);
        part.tailLength = tailLength;
        params.addPart(part);
        return post("uploadlog", params);
    }

    public static HttpResult debugInfo(String info, String log) {
        return post("debuginfo", params("info", info, "log", log));
    }

    public static HttpResult openDisplay(boolean open) {
        return post("display", params("open", flag(open)));
    }

    public static HttpResult openRecharge() {
        return post("openrecharge", null);
    }

    /**
     * Adds the session to a page address, for pages that show the user's own data.
     */
    public static String appendSid(String url) {
        if (StringUtil.isEmpty(url)) return url;
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "sid=" + CryptoUtil.urlEncode(CallConfig.userName == null ? "" : CallConfig.userName);
    }

    public static String getHelpUrl() {
        return url("page/help");
    }

    public static String getAdListUrl() {
        return appendSid(url("page/adlist"));
    }

    public static String getNoticeUrl() {
        return url("page/notice");
    }

    public static String getCallLogUrl() {
        return appendSid(url("page/calllog"));
    }

    public static String getProtocolUrl() {
        return url("page/protocol");
    }

    public static String getPayExplainUrl() {
        return url("page/payexplain");
    }

    public static String getWeixinUrl() {
        return url("page/weixin");
    }

    public static String getWebServiceUrl() {
        return url("page/services");
    }
}
