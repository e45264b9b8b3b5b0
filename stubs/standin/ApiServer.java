// Stand-in for the app's HTTP server: every call of unnamed.ApiRequests, with users, wallets and backups kept while it runs.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvoto.library.natives.DataTransCode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers under the path of the configured API URL. The user-id and token headers must name a
 * current session on the user's calls, else the reply is HTTP 888. Money is kept in cents. Codes
 * and passwords that the real server would send by SMS are printed. Orders through payment
 * services stay unpaid; only the server's own recharge cards add money.
 */
public class ApiServer implements HttpHandler {
    static final long DAY = 24L * 3600 * 1000;
    static final Set<String> SESSION_CALLS = new HashSet<String>(Arrays.asList("modifypassword", "sendcode",
            "bindphone", "userinfo", "money", "refreshmoney", "cardpay", "yeepayorder", "weixinorder", "upmporder",
            "alipayorder", "callback", "stopcallback", "contactcount", "contactupload", "contactdownload",
            "uploadvoice", "adwall", "activate", "uploadlog", "display", "openrecharge"));

    static class User {
        long id;
        String account, password, token, phone;
        long basic, gift, basicUntil, giftUntil, displayUntil, vipUntil;
        boolean giftGiven, autoDisplay;
        JSONArray contacts = new JSONArray();
        List<Call> calls = new ArrayList<Call>();
        Set<String> rewarded = new HashSet<String>();
    }

    static class Call {
        String token, number;
        long time, charge, fromGift;
        boolean stopped;
    }

    final JSONObject data;
    final String basePath, baseUrl, callHost;
    final int callPort;
    final String lastModified;
    final String payKey;
    /** Signs an Alipay order, so that the payment's result can be checked with payKey. */
    final Signature paySigner;
    final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new HashMap<String, User>();
    final Map<Long, User> usersById = new HashMap<Long, User>();
    final Map<String, String> codes = new HashMap<String, String>();
    final Map<String, Call> calls = new HashMap<String, Call>();
    final Set<String> usedCards = new HashSet<String>();
    final List<JSONObject> orders = new ArrayList<JSONObject>();
    long nextUserId = 10001;
    HttpServer server;
    /** The call server, run beside this one on the call port of the settings. */
    public CallServer callServer;

    public ApiServer(Properties settings, JSONObject data) throws Exception {
        this.data = data;
        URL api = new URL(settings.getProperty("api_url"));
        baseUrl = settings.getProperty("api_url");
        basePath = api.getPath();
        callHost = settings.getProperty("call_host");
        callPort = Integer.parseInt(settings.getProperty("call_port").trim());
        lastModified = httpDate(System.currentTimeMillis());
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair keys = generator.generateKeyPair();
        payKey = Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
        paySigner = Signature.getInstance("SHA1WithRSA");
        paySigner.initSign(keys.getPrivate());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", api.getPort()), 0);
        server.createContext(basePath, this);
    }

    /**
     * Reads the app's server settings and the server's data file, and starts listening.
     */
    public static ApiServer start(String settingsPath, String dataPath) throws Exception {
        Properties settings = new Properties();
        InputStream in = new FileInputStream(settingsPath);
        settings.load(in);
        in.close();
        JSONObject data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8));
        ApiServer apiServer = new ApiServer(settings, data);
        apiServer.server.start();
        apiServer.callServer = CallServer.start(apiServer);
        return apiServer;
    }

    public void stop() {
        server.stop(0);
        callServer.stop();
    }

    public static void main(String[] args) throws Exception {
        ApiServer apiServer = start(args.length > 0 ? args[0] : "src/main/assets/server.properties",
                args.length > 1 ? args[1] : "stubs/standin/server-data.json");
        System.out.println("Stand-in API server at " + apiServer.baseUrl);
    }

    static String httpDate(long time) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(time));
    }

    static String day(long time) {
        return time <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    static String money(long cents) {
        return String.format(Locale.US, "%.2f", cents / 100.0);
    }

    static long cents(String yuan) {
        return Math.round(Double.parseDouble(yuan) * 100);
    }

    String newToken() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    static JSONObject reply(int cmd, String content) {
        JSONObject json = new JSONObject();
        json.put("cmd", cmd);
        json.put("content", content);
        return json;
    }

    // ---- transport

    public synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String call = exchange.getRequestURI().getPath().substring(basePath.length());
            Map<String, String> params = new HashMap<String, String>();
            Map<String, byte[]> files = new HashMap<String, byte[]>();
            readQuery(exchange.getRequestURI().getRawQuery(), params);
            readBody(exchange, params, files);
            User user = session(exchange);
            if (call.startsWith("page/")) {
                send(exchange, 200, page(call.substring(5), params), "text/html; charset=UTF-8", null);
                return;
            }
            if (call.startsWith("download/") || call.startsWith("music/")) {
                sendFile(exchange, call.startsWith("music/") ? song(call.substring(6)) : apk(call.substring(9)));
                return;
            }
            if (SESSION_CALLS.contains(call) && user == null) {
                exchange.sendResponseHeaders(888, -1);
                exchange.close();
                return;
            }
            boolean list = call.equals("productlist") || call.equals("callrate") || call.equals("musiclist");
            if (list && lastModified.equals(exchange.getRequestHeaders().getFirst("If-Modified-Since"))) {
                exchange.sendResponseHeaders(304, -1);
                exchange.close();
                return;
            }
            JSONObject json = answer(call, params, files, user, exchange.getRequestHeaders().getFirst("User-Agent"));
            if (json == null) {
                send(exchange, 404, "", "text/plain", null);
                return;
            }
            send(exchange, 200, json.toJSONString(), "application/json; charset=UTF-8", list ? lastModified : null);
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, String.valueOf(e), "text/plain", null);
        }
    }

    static void send(HttpExchange exchange, int status, String body, String type, String modified) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        if (modified != null) exchange.getResponseHeaders().set("Last-Modified", modified);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * A file from the byte asked for by "Range: bytes=N-" on (HTTP 206), else whole; null is 404.
     */
    static void sendFile(HttpExchange exchange, byte[] file) throws IOException {
        if (file == null) {
            send(exchange, 404, "", "text/plain", null);
            return;
        }
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Math.min(file.length, parseInt(range.replaceAll("[^0-9]", "")));
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(file, from, file.length - from);
        out.close();
    }

    /** An ad-wall app's package file: as many bytes as its list entry's size says. */
    byte[] apk(String id) {
        for (Object each : data.getJSONArray("adwall")) {
            JSONObject app = (JSONObject) each;
            if (app.getString("id").equals(id)) return new byte[app.getIntValue("size")];
        }
        return null;
    }

    /** A song of the music list: an AMR file of three seconds of silence. */
    byte[] song(String file) {
        for (Object each : data.getJSONArray("music")) {
            if (((JSONObject) each).getString("file").equals(file)) {
                byte[] amr = new byte[6 + 150];
                System.arraycopy("#!AMR\n".getBytes(StandardCharsets.US_ASCII), 0, amr, 0, 6);
                Arrays.fill(amr, 6, amr.length, (byte) 0x7C);
                return amr;
            }
        }
        return null;
    }

    User session(HttpExchange exchange) {
        try {
            User user = usersById.get(Long.valueOf(exchange.getRequestHeaders().getFirst("UHUACALL-USERID")));
            String token = exchange.getRequestHeaders().getFirst("UHUACALL-TOKEN");
            return (user != null && user.token.equals(token)) ? user : null;
        } catch (Exception e) {
            return null;
        }
    }

    static void readQuery(String text, Map<String, String> params) throws IOException {
        if (text == null) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(name, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static void readBody(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[4096];
        for (int n = in.read(chunk); n > 0; n = in.read(chunk)) buffer.write(chunk, 0, n);
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            readMultipart(body, type.substring(type.indexOf("boundary=") + 9).trim(), params, files);
        } else {
            readQuery(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    /**
     * The app's client writes files first and text fields after them, then the closing
     * delimiter; a body with no closing delimiter, or ending in a bare one, is read too.
     */
    static void readMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        List<Integer> marks = new ArrayList<Integer>();
        for (int i = 0; i + delimiter.length <= body.length; i++) {
            if (startsAt(body, i, delimiter)) {
                marks.add(i);
                i += delimiter.length - 1;
            }
        }
        for (int m = 0; m < marks.size(); m++) {
            int start = marks.get(m) + delimiter.length;
            int end = m + 1 < marks.size() ? marks.get(m + 1) : body.length;
            if (m + 2 == marks.size() && new String(body, end + delimiter.length, body.length - end - delimiter.length,
                    StandardCharsets.ISO_8859_1).trim().isEmpty()) end -= 2;
            String part = new String(body, start, Math.max(0, end - start), StandardCharsets.ISO_8859_1);
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = part.substring(0, split);
            int from = start + split + 4;
            int to = part.endsWith("\r\n") ? end - 2 : end;
            byte[] value = Arrays.copyOfRange(body, from, Math.max(from, to));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) files.put(name.group(1), value);
            else params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
        }
    }

    static boolean startsAt(byte[] body, int at, byte[] prefix) {
        for (int i = 0; i < prefix.length; i++) {
            if (body[at + i] != prefix[i]) return false;
        }
        return true;
    }

    // ---- the calls

    JSONObject answer(String call, Map<String, String> p, Map<String, byte[]> files, User user, String agent) {
        String phone = p.get("phone");
        switch (call) {
            case "login": {
                User found = users.get(p.get("account"));
                if (found == null || !found.password.equals(p.get("password"))) return reply(101, "Wrong account or password.");
                found.token = newToken();
                return session(reply(0, "Logged in."), found);
            }
            case "checkuser":
                return users.containsKey(p.get("account")) ? reply(1, "This name is taken.") : reply(0, "This name is free.");
            case "register": {
                String account = p.get("account");
                if (isEmpty(account) || isEmpty(p.get("password"))) return reply(1, "Enter a name and a password.");
                if (users.containsKey(account)) return reply(1, "This name is taken.");
                JSONObject newUser = data.getJSONObject("newuser");
                User created = new User();
                created.id = nextUserId++;
                created.account = account;
                created.password = p.get("password");
                created.token = newToken();
                created.basic = cents(newUser.getString("basicmoney"));
                created.basicUntil = System.currentTimeMillis() + newUser.getIntValue("validdays") * DAY;
                users.put(account, created);
                usersById.put(created.id, created);
                return session(reply(0, "Registered. Bind your phone to get " + newUser.getString("bindgift") + " yuan of calls."), created);
            }
            case "findpassword":
                for (User each : users.values()) {
                    if (phone != null && phone.equals(each.phone)) {
                        sms(phone, "Your password of " + each.account + " is " + each.password);
                        return reply(0, "Your password was sent to " + phone + ".");
                    }
                }
                return reply(1, "No account is bound to this phone.");
            case "modifypassword":
                if (!user.password.equals(p.get("oldpassword"))) return reply(1, "The old password is wrong.");
                if (isEmpty(p.get("password"))) return reply(1, "Enter a new password.");
                user.password = p.get("password");
                user.token = newToken();
                return session(reply(0, "The password was changed."), user);
            case "sendcode": {
                if (isEmpty(phone)) return reply(1, "Enter your phone number.");
                String code = String.valueOf(1000 + random.nextInt(9000));
                codes.put(user.id + "/" + phone, code);
                sms(phone, "Your code is " + code);
                JSONObject json = reply(0, "The code was sent to " + phone + ".");
                json.put("authmethod", "voice".equals(p.get("type")) ? "voice" : "sms");
                return json;
            }
            case "bindphone": {
                String code = codes.get(user.id + "/" + phone);
                if (code == null || !code.equals(p.get("code"))) return reply(1, "The code is wrong.");
                codes.remove(user.id + "/" + phone);
                user.phone = phone;
                JSONObject json = reply(0, "Your phone " + phone + " is bound.");
                if (!user.giftGiven) {
                    JSONObject newUser = data.getJSONObject("newuser");
                    user.giftGiven = true;
                    user.gift += cents(newUser.getString("bindgift"));
                    long now = System.currentTimeMillis();
                    user.giftUntil = now + newUser.getIntValue("giftdays") * DAY;
                    json.put("content", json.getString("content") + " You got " + newUser.getString("bindgift") + " yuan of calls.");
                    json.put("createtime", now / 1000);
                    json.put("exceedtime", user.giftUntil / 1000);
                }
                return json;
            }
            case "config":
                return config(agent);
            case "share": {
                JSONObject json = reply(0, "");
                json.putAll(data.getJSONObject("share"));
                return json;
            }
            case "about": {
                JSONObject json = reply(0, "");
                json.putAll(data.getJSONObject("about"));
                return json;
            }
            case "userinfo":
                return userInfo(user);
            case "money": {
                JSONObject json = reply(0, "");
                json.putAll(basic(user));
                return json;
            }
            case "refreshmoney": {
                JSONObject json = reply(0, "");
                json.put("money", basic(user));
                return json;
            }
            case "cardpay":
                return cardPay(user, p.get("pin"), p.get("card"));
            case "yeepayorder":
            case "weixinorder":
            case "upmporder":
            case "alipayorder":
                return order(call, user, p);
            case "productlist": {
                JSONObject info = data.getJSONObject("productinfo");
                JSONObject json = reply(0, "");
                json.put("comminfo", info);
                json.put("paymark", info.getIntValue("paymark"));
                json.put("productlist", data.getJSONArray("products"));
                return json;
            }
            case "callrate": {
                JSONObject json = reply(0, "");
                json.put("ratelist", data.getJSONArray("rates"));
                return json;
            }
            case "callback":
                return callback(user, p.get("number"));
            case "stopcallback": {
                Call placed = calls.get(p.get("calltoken"));
                if (placed == null || !user.calls.contains(placed)) return reply(1, "No such call.");
                if (!placed.stopped) {
                    placed.stopped = true;
                    user.gift += placed.fromGift;
                    user.basic += placed.charge - placed.fromGift;
                }
                return reply(0, "The call was cancelled.");
            }
            case "contactcount": {
                JSONObject json = reply(0, "");
                json.put("total", user.contacts.size());
                return json;
            }
            case "contactupload": {
                JSONArray contacts;
                try {
                    contacts = JSON.parseArray(DataTransCode.getInstance().getCustDecryp(user.token, p.get("data")));
                } catch (Exception e) {
                    contacts = null;
                }
                if (contacts == null) return reply(1, "The contacts could not be read.");
                user.contacts = contacts;
                JSONObject json = reply(0, contacts.size() + " contacts were saved.");
                json.put("total", contacts.size());
                return json;
            }
            case "contactdownload": {
                int offset = parseInt(p.get("offset")), count = parseInt(p.get("count"));
                int from = Math.min(offset, user.contacts.size());
                int to = count > 0 ? Math.min(user.contacts.size(), from + count) : user.contacts.size();
                JSONArray page = new JSONArray(new ArrayList<Object>(user.contacts.subList(from, to)));
                JSONObject json = reply(0, "");
                json.put("total", user.contacts.size());
                json.put("data", DataTransCode.getInstance().getCustEncrypt(user.token, page.toJSONString()));
                return json;
            }
            case "musiclist":
                return musicList();
            case "uploadvoice":
                return uploadVoice(p, files.get("voice"));
            case "adwall":
                return adwall(user, parseInt(p.get("source")), parseInt(p.get("page")), parseInt(p.get("count")), p.get("lastmodified"));
            case "activate":
                return activate(user, p.get("id"), p.get("action"));
            case "uploadlog": {
                byte[] log = files.get("log");
                if (log == null) return reply(1, "No log arrived.");
                System.out.println("[log] " + p.get("account") + ": " + log.length + " bytes");
                return reply(0, "The log was received (" + log.length + " bytes).");
            }
            case "debuginfo":
                System.out.println("[debug] " + p.get("info") + "\n" + p.get("log"));
                return reply(0, "");
            case "display":
                user.autoDisplay = "1".equals(p.get("open"));
                return reply(0, user.autoDisplay ? "Caller ID display is on." : "Caller ID display is off.");
            case "openrecharge": {
                // a month of caller ID display is paid from the basic balance
                long price = cents(data.getString("displayprice"));
                if (user.basicUntil < System.currentTimeMillis() || user.basic < price) return reply(107, "Your balance is too low. Please recharge.");
                user.basic -= price;
                user.displayUntil = Math.max(System.currentTimeMillis(), user.displayUntil) + 30 * DAY;
                return reply(0, "Caller ID display is open until " + day(user.displayUntil) + ".");
            }
            default:
                return null;
        }
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static void sms(String phone, String text) {
        System.out.println("[sms] " + phone + ": " + text);
    }

    static JSONObject session(JSONObject json, User user) {
        json.put("userid", user.id);
        json.put("token", user.token);
        return json;
    }

    /**
     * The update is offered only to an app older than the data's version, read from the agent's
     * "Version/" field.
     */
    JSONObject config(String agent) {
        JSONObject json = reply(0, "");
        JSONObject server = new JSONObject();
        server.put("type", "voip");
        server.put("ip", DataTransCode.getInstance().getGloadEncryptData(0, callHost));
        server.put("port", String.valueOf(callPort));
        JSONArray servers = new JSONArray();
        servers.add(server);
        json.put("server", servers);
        JSONObject update = (JSONObject) data.getJSONObject("update").clone();
        Matcher version = Pattern.compile("Version/([^;]*);").matcher(agent == null ? "" : agent);
        if (!version.find() || compareVersions(update.getString("version"), version.group(1).trim()) <= 0) update.put("state", 0);
        json.put("update", update);
        json.put("showmoney", 1);
        json.put("domain", 1);
        json.put("notice", data.getJSONObject("notice"));
        json.put("promotion", data.getJSONObject("promotion"));
        json.put("vipinfo", data.getString("vipinfo"));
        return json;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = (i < x.length ? parseInt(x[i]) : 0) - (i < y.length ? parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    JSONObject basic(User user) {
        boolean expired = user.basicUntil < System.currentTimeMillis();
        JSONObject basic = new JSONObject();
        basic.put("basicmoney", money(user.basic));
        basic.put("basicexceedtime", day(user.basicUntil));
        basic.put("forbidden", expired ? 1 : 0);
        basic.put("tips", expired ? 1 : 0);
        return basic;
    }

    JSONObject userInfo(User user) {
        JSONObject wallet = new JSONObject();
        wallet.put("basic", basic(user));
        JSONObject gift = new JSONObject();
        gift.put("giftmoney", money(user.gift));
        gift.put("giftexceedtime", day(user.giftUntil));
        gift.put("forbidden", user.giftUntil > 0 && user.giftUntil < System.currentTimeMillis() ? 1 : 0);
        wallet.put("gift", gift);
        JSONObject display = new JSONObject();
        display.put("displayexceedtime", day(user.displayUntil));
        wallet.put("display", display);
        JSONObject vip = new JSONObject();
        vip.put("vipexceedtime", day(user.vipUntil));
        wallet.put("vip", vip);
        JSONObject json = reply(0, "");
        json.put("userwallet", wallet);
        json.put("userwalletlist", new JSONArray());
        JSONArray accounts = new JSONArray();
        if (user.phone != null) {
            JSONObject bound = new JSONObject();
            bound.put("id", user.id);
            bound.put("name", user.phone);
            bound.put("type", "phone");
            bound.put("level", 1);
            accounts.add(bound);
        }
        json.put("accountlist", accounts);
        return json;
    }

    JSONObject cardPay(User user, String pin, String number) {
        for (Object each : data.getJSONArray("cards")) {
            JSONObject card = (JSONObject) each;
            if (card.getString("number").equals(number) && card.getString("pin").equals(pin)) {
                if (!usedCards.add(number)) return reply(1, "This card was used already.");
                user.basic += cents(card.getString("money"));
                user.basicUntil = Math.max(System.currentTimeMillis(), user.basicUntil) + 365 * DAY;
                return reply(0, card.getString("money") + " yuan were added. Your balance is " + money(user.basic) + ".");
            }
        }
        return reply(1, "Wrong card number or password.");
    }

    JSONObject product(String id) {
        for (Object each : data.getJSONArray("products")) {
            if (((JSONObject) each).getString("id").equals(id)) return (JSONObject) each;
        }
        return null;
    }

    /**
     * Records the order, unpaid, and answers what the payment service needs to take it on.
     */
    JSONObject order(String call, User user, Map<String, String> p) {
        JSONObject product = product(p.get("productid"));
        if (product == null) return reply(1, "No such product.");
        String number = String.valueOf(System.currentTimeMillis()) + orders.size();
        JSONObject order = new JSONObject();
        order.put("order", number);
        order.put("user", user.id);
        order.put("product", product.getString("id"));
        order.put("via", call);
        order.put("paid", false);
        orders.add(order);
        JSONObject json = reply(0, "Order " + number + " waits for payment.");
        if (call.equals("weixinorder")) {
            JSONObject result = new JSONObject();
            result.put("mch_id", "standin");
            result.put("nonce_str", newToken());
            result.put("prepay_id", "wx" + number);
            result.put("sign", newToken());
            result.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            json.put("result", result.toJSONString());
        } else if (call.equals("upmporder")) {
            json.put("sign", number);
        } else if (call.equals("alipayorder")) {
            String info = "out_trade_no=\"" + number + "\"&subject=\"" + product.getString("title") + "\"&total_fee=\""
                    + product.getString("money") + "\"";
            try {
                paySigner.update(info.getBytes(StandardCharsets.UTF_8));
                info += "&sign_type=\"RSA\"&sign=\"" + Base64.getEncoder().encodeToString(paySigner.sign()) + "\"";
            } catch (Exception e) {
                return reply(1, "The order could not be signed.");
            }
            json.put("sign", Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)));
            json.put("key", Base64.getEncoder().encodeToString(payKey.getBytes(StandardCharsets.UTF_8)));
        }
        return json;
    }

    /**
     * A minute's price in cents: the rate of the longest matching country code (the first rate's
     * when none matches); the service number is free.
     */
    long price(String number) {
        if (number.equals("5007")) return 0;
        String digits = number.startsWith("+") ? number.substring(1) : number.startsWith("00") ? number.substring(2) : number;
        String zone = "";
        JSONArray rates = data.getJSONArray("rates");
        long price = cents(rates.getJSONObject(0).getString("price"));
        for (Object each : rates) {
            JSONObject rate = (JSONObject) each;
            String code = rate.getString("zone").substring(1);
            if (digits.startsWith(code) && code.length() > zone.length()) {
                zone = code;
                price = cents(rate.getString("price"));
            }
        }
        return price;
    }

    /**
     * The first minute is charged at once, gift money first. Stopping refunds it.
     */
    JSONObject callback(User user, String number) {
        if (isEmpty(number)) return reply(1, "Enter a number.");
        if (user.phone == null) return reply(108, "Bind your phone first: the server calls you back on it.");
        long now = System.currentTimeMillis();
        long gift = user.giftUntil >= now ? user.gift : 0;
        long price = price(number);
        if (price > 0 && gift + (user.basicUntil >= now ? user.basic : 0) < price) return reply(107, "Your balance is too low. Please recharge.");
        Call placed = new Call();
        placed.token = newToken();
        placed.number = number;
        placed.time = now;
        placed.charge = price;
        placed.fromGift = Math.min(gift, price);
        user.gift -= placed.fromGift;
        user.basic -= price - placed.fromGift;
        user.calls.add(placed);
        calls.put(placed.token, placed);
        JSONObject json = reply(0, "Please wait, the server calls you back on " + user.phone + ".");
        json.put("calltoken", placed.token);
        return json;
    }

    JSONObject musicList() {
        JSONArray list = new JSONArray();
        for (Object each : data.getJSONArray("music")) {
            JSONObject song = (JSONObject) each;
            JSONObject item = new JSONObject();
            item.put("id", song.getLongValue("id"));
            item.put("title", song.getString("title"));
            item.put("path", baseUrl + "music/" + song.getString("file"));
            list.add(item);
        }
        JSONObject json = reply(0, "");
        JSONObject info = new JSONObject();
        info.put("status", 0);
        json.put("comminfo", info);
        json.put("extend", data.getJSONObject("musicinfo"));
        json.put("musiclist", list);
        return json;
    }

    JSONObject uploadVoice(Map<String, String> p, byte[] voice) {
        String phones = p.get("phone");
        if (isEmpty(phones)) return reply(1, "Choose a friend.");
        int friends = phones.split(",").length;
        if (voice != null) return reply(0, "Your recording (" + voice.length + " bytes) was sent to " + friends + " friends.");
        for (Object each : data.getJSONArray("music")) {
            JSONObject song = (JSONObject) each;
            if (song.getString("id").equals(p.get("mid"))) return reply(0, song.getString("title") + " was sent to " + friends + " friends.");
        }
        return reply(1, "Nothing to send.");
    }

    /**
     * Page 0 asked with the list's date again gets cmd 103: nothing new; so does a source with no apps. The download and report
     * addresses go encrypted with the session token.
     */
    JSONObject adwall(User user, int source, int page, int count, String since) {
        if (page == 0 && lastModified.equals(since)) return reply(103, "");
        List<JSONObject> matching = new ArrayList<JSONObject>();
        for (Object each : data.getJSONArray("adwall")) {
            JSONObject app = (JSONObject) each;
            if (source == -100 || app.getIntValue("source") == source) matching.add(app);
        }
        if (matching.isEmpty()) return reply(103, "");
        if (count <= 0) count = matching.size();
        int from = Math.min(page * count, matching.size());
        int to = Math.min(matching.size(), from + count);
        JSONArray items = new JSONArray();
        for (JSONObject app : matching.subList(from, to)) {
            JSONObject item = (JSONObject) app.clone();
            item.put("m_status", user.rewarded.contains(app.getString("id")) ? 1 : 0);
            item.put("dow_url", DataTransCode.getInstance().getCustEncrypt(user.token, baseUrl + "download/" + app.getString("id")));
            item.put("act_url", DataTransCode.getInstance().getCustEncrypt(user.token, baseUrl + "page/adlist"));
            items.add(item);
        }
        JSONObject extend = new JSONObject();
        extend.put("total", matching.size());
        extend.put("offset", from);
        extend.put("count", items.size());
        extend.put("lastmodified", lastModified);
        JSONObject json = reply(0, "");
        JSONObject info = new JSONObject();
        info.put("status", 0);
        json.put("comminfo", info);
        json.put("extend", extend);
        json.put("adwall", items);
        return json;
    }

    /**
     * An empty action takes the reward order, answered with the app's title; "run" pays the
     * app's credits (cents) once.
     */
    JSONObject activate(User user, String id, String action) {
        for (Object each : data.getJSONArray("adwall")) {
            JSONObject app = (JSONObject) each;
            if (!app.getString("id").equals(id)) continue;
            if (isEmpty(action)) return reply(0, app.getString("title"));
            if ("run".equals(action) && user.rewarded.add(id)) {
                user.basic += app.getLongValue("credits");
                return reply(0, money(app.getLongValue("credits")) + " yuan were added.");
            }
            return reply(0, "");
        }
        return reply(1, "No such app.");
    }

    String page(String name, Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        if (name.equals("calllog")) {
            User user = null;
            for (User each : users.values()) {
                if (each.token.equals(params.get("sid"))) user = each;
            }
            if (user == null) body.append("<p>Please log in.</p>");
            else for (Call call : user.calls) {
                body.append("<p>").append(httpDate(call.time)).append(' ').append(call.number).append(' ')
                        .append(money(call.charge)).append(call.stopped ? " cancelled" : "").append("</p>");
            }
        } else {
            body.append("<p>").append(data.getJSONObject("pages").getString(name)).append("</p>");
        }
        return "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body>" + body + "</body></html>";
    }
}
