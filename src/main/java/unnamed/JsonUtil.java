package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;

/**
 * Null-safe reads of org.json objects with defaults, and bean to JSON mapping through fastjson.
 */
public class JsonUtil {

	static {
		// Beans are mapped by reflection; no classes are generated at run time.
		SerializeConfig.getGlobalInstance().setAsmEnable(false);
		ParserConfig.getGlobalInstance().setAsmEnable(false);
	}

	/** The object in text, or null when text is empty or no JSON object. */
	public static JSONObject parse(String text) {
		if (StringUtil.isEmpty(text)) {
			return null;
		}
		try {
			return new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject parseJson(String text) {
		return parse(text);
	}

	public static JSONObject parseJsonObject(String text) {
		return parse(text);
	}

	/** JSON text starting with "{" is parsed; anything else is the path of a file that holds it. */
	public static JSONObject parseObject(String textOrPath) {
		if (textOrPath != null && !textOrPath.trim().startsWith("{")) {
			return parse(readText(textOrPath));
		}
		return parse(textOrPath);
	}

	public static JSONArray parseArray(String text) {
		if (StringUtil.isEmpty(text)) {
			return null;
		}
		try {
			return new JSONArray(text);
		} catch (Exception e) {
			return null;
		}
	}

	/** The file's text, or null when it can't be read. */
	public static String readText(String path) {
		return FileUtil.readFile(path);
	}

	/** "" when the key is absent */
	public static String getString(JSONObject json, String key) {
		return getString(json, key, "");
	}

	public static String getString(JSONObject json, String key, String def) {
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return def;
		}
		return json.optString(key, def);
	}

	public static String getJsonValue(JSONObject json, String key, String def) {
		return getString(json, key, def);
	}

	public static String optString(JSONObject json, String key, String def) {
		return getString(json, key, def);
	}

	public static String getValue(JSONObject json, String key) {
		return getString(json, key, null);
	}

	public static Object getValue(JSONArray array, int index) {
		return array == null ? null : array.opt(index);
	}

	public static int getInt(JSONObject json, String key, int def) {
		return json == null || key == null ? def : json.optInt(key, def);
	}

	public static int optInt(JSONObject json, String key, int def) {
		return getInt(json, key, def);
	}

	public static long getLong(JSONObject json, String key, long def) {
		return json == null || key == null ? def : json.optLong(key, def);
	}

	public static long optLong(JSONObject json, String key, long def) {
		return getLong(json, key, def);
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		return json == null || key == null ? null : json.optJSONObject(key);
	}

	public static JSONObject getObject(JSONObject json, String key) {
		return getJsonObject(json, key);
	}

	public static JSONObject optObject(JSONObject json, String key) {
		return getJsonObject(json, key);
	}

	public static JSONObject getJsonObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}

	public static JSONObject getObject(JSONArray array, int index) {
		return getJsonObject(array, index);
	}

	public static JSONObject optObjectAt(JSONArray array, int index) {
		return getJsonObject(array, index);
	}

	public static JSONArray getArray(JSONObject json, String key) {
		return json == null || key == null ? null : json.optJSONArray(key);
	}

	public static JSONArray getJsonArray(JSONObject json, String key) {
		return getArray(json, key);
	}

	public static JSONArray optArray(JSONObject json, String key) {
		return getArray(json, key);
	}

	public static String toJson(Object bean) {
		return JSON.toJSONString(bean);
	}

	public static <T> T fromJson(String text, Class<T> type) {
		return JSON.parseObject(text, type);
	}
}
