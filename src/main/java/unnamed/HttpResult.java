/*
 * Holds the outcome of one request and reads it as JSON: HttpRequestClient fills status, success,
 * error and text, and getJson parses text lazily, keeping the parsed object.
 */
package unnamed;

import java.net.URL;

import org.json.JSONObject;

public class HttpResult {
    public Boolean success;
    public String lastModified;
    public URL url;
    public int statusCode;
    public String error;
    public String text;
    public String extra;
    private JSONObject json;

    public JSONObject getJson() {
        // Parses only a successful, non-empty body, and only while no object is held.
        if ((json == null) && success && (text != null) && !"".equals(text))
            json = JsonUtil.parse(text);
        return json;
    }

    public HttpResult() {
        success = false;
        lastModified = null;
        url = null;
        // Starts as a failure with status 500 until a response is handled.
        statusCode = 500;
        error = "";
        text = "";
        extra = "";
        json = null;
    }

    /**
     * true stores an empty date for url in the cache, false stores lastModified.
     */
    public void updateCache(boolean clear) {
        if (clear)
            AdsNetCache.saveCache(this.url, "");
        else
            AdsNetCache.saveCache(this.url, this.lastModified);
    }

    public int getCmd() {
        JSONObject object = getJson();
        // -1 when there is no JSON; isCmdOk treats cmd 0 as success.
        return object != null ? JsonUtil.getInt(object, "cmd", -1): -1;
    }

    public boolean isCmdOk() {
        return getCmd() == 0;
    }

    public String getContent() {
        JSONObject object = getJson();
        return object != null ? JsonUtil.getString(object, "content", ""): "";
    }
}
