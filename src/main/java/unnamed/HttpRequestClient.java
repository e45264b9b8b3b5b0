/*
 * Builds HttpURLConnections and runs GET and form POST requests, filling an HttpResult from the
 * response. doGet and doPost call openRequest, which opens the connection through createConnection
 * and adds encoding, session and If-Modified-Since headers; doPost then streams the body with
 * writeBody. handleResponse reads the status and body into the result and disconnects, and
 * resolveLoginState turns status 888 into one new login and one retry. The instance fields params,
 * boundary, timeouts and lastModified carry state from doPost through openRequest into writeBody,
 * so calls on one instance must not overlap.
 */
package unnamed;

import android.os.Build;

import com.dalnenor.packet_b.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.Date;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class HttpRequestClient {
    /**
     * Both timeouts are replaced by AppBootstrap.getTimeout on the first doGet or doPost unless
     * setTimeouts ran before.
     */
    int connectTimeout = AppBootstrap.timeoutMillis;
    int readTimeout = AppBootstrap.timeoutMillis;
    /**
     * When true, handleResponse reads the error stream and the body into the result; when false it
     * records only the status and success flag.
     */
    public boolean useErrorStream = true;
    /**
     * Removes <br/> tags and line breaks from a successful body before it is stored in text.
     */
    public boolean stripBreaks = true;
    public boolean acceptGzip = true;
    /**
     * Makes writeBody read file parts from the path StreamUtils.resolvePath returns and delete
     * that path afterwards, and makes openRequest stretch both timeouts.
     */
    public boolean useLocalFile = false;
    /**
     * Nonzero stores the response's Last-Modified in AdsNetCache; 1 also reads it back before the
     * request to send If-Modified-Since.
     */
    public int cacheMode = 0;
    /**
     * Filled by openRequest in cacheMode 1 and sent as If-Modified-Since.
     */
    public String lastModified = null;
    /**
     * Set by doPost so writeBody can read it, and cleared when doPost finishes.
     */
    RequestParams params = null;
    /**
     * Set by doPost; the same value goes into the Content-Type header and into each part's
     * delimiter, so the two must match.
     */
    String boundary = "";
    String newLine = "\r\n";

    /**
     * Returns the number of body bytes written. Errors are logged and rethrown unchecked, and the
     * stream is always closed, so this can run only once per connection.
     */
    private int writeBody(OutputStream os) {
        int total = 0;
        try {
            if (params == null) return total;
            // Multipart when any part is a file, otherwise URL-encoded name=value pairs.
            boolean hasFile = (params == null) ? false : params.hasFile;
            StringBuilder formBuf = new StringBuilder();
            for (Iterator i = params.getItems().iterator(); i.hasNext();) {
                FormPart item = (FormPart) i.next();
                if (item == null) continue;
                if (hasFile) {
                    File file = null;
                    StringBuilder sb = new StringBuilder();
                    if (item.isFile) {
                        // A file part whose path does not resolve to an existing file is left out
                        // of the body entirely.
                        file = FileUtil.getFileIfExists(item.value.toString());
                        if (file == null) continue;
                        sb.append("; filename=\"").append(file.getName()).append("\"").append(newLine);
                        sb.append("Content-Type: application/octet-stream").append(newLine + newLine);
                    } else {
                        sb.append(newLine + newLine);
                        sb.append(item.value.toString() + newLine);
                    }
                    // With the prefix in place a file part reads --boundary CRLF
                    // Content-Disposition: form-data; name="f"; filename="a.bin" CRLF Content-Type
                    // line CRLF CRLF, followed by the file bytes.
                    sb.insert(0, "--" + boundary + newLine + "Content-Disposition: form-data; name=\"" + item.name + "\"");

                    // File parts go straight to the stream; text parts wait in formBuf and are
                    // written after all file parts, just before the closing delimiter.
                    if (item.isFile) {
                        byte[] sendBody = sb.toString().getBytes(AppBootstrap.charsetName);
                        total += sendBody.length;
                        os.write(sendBody);
                        byte[] buf = new byte[2048];
                        if (useLocalFile) {
                            String path = StreamUtils.resolvePath(item.value.toString(), item.tailLength);
                            if (path != null) {
                                RandomAccessFile raf = new RandomAccessFile(path, "r");
                                try {
                                    int bytes = raf.read(buf, 0, buf.length);
                                    while (bytes > 0) {
                                        total += bytes;
                                        os.write(buf, 0, bytes);
                                        bytes = raf.read(buf, 0, buf.length);
                                    }
                                } finally {
                                    raf.close();
                                }
                                // The resolved file is removed once its bytes have been sent.
                                StorageManager.deleteFile(path);
                            }
                        } else {
                            RandomAccessFile raf = new RandomAccessFile(file, "r");
                            try {
                                // Sends only the tail: for a 10000-byte file and tailLength 4000,
                                // reading starts at offset 6000 and 4000 bytes go out; a file no
                                // longer than tailLength is sent whole.
                                if (item.tailLength > 0 && raf.length() > item.tailLength) {
                                    raf.seek(raf.length() - item.tailLength);
                                }
                                int bytes = raf.read(buf, 0, buf.length);
                                while (bytes > 0) {
                                    total += bytes;
                                    os.write(buf, 0, bytes);
                                    bytes = raf.read(buf, 0, buf.length);
                                }
                            } finally {
                                raf.close();
                            }
                        }
                        // CRLF ending the file data before the next delimiter.
                        sendBody = newLine.getBytes();
                        total += sendBody.length;
                        os.write(sendBody);
                    } else {
                        formBuf.append(sb.toString());
                    }
                    sb.setLength(0);
                } else {
                    // URL-encoded form: value "x y" under name q becomes q=x+y&, a null value
                    // gives q=&, and the last pair keeps its trailing ampersand.
                    formBuf.append(item.name).append("=");
                    if (item.value == null) formBuf.append("");
                    else formBuf.append(URLEncoder.encode(item.value.toString(), AppBootstrap.charsetName));
                    formBuf.append("&");
                }
            }
            // The closing delimiter --boundary-- ends the multipart body.
            if (hasFile) formBuf.append("--").append(boundary).append("--").append(newLine);
            if (formBuf.length() > 0) {
                byte[] sendBody = formBuf.toString().getBytes(AppBootstrap.charsetName);
                total += sendBody.length;
                os.write(sendBody);
                formBuf.setLength(0);
            }
        } catch (Exception err) {
            Logger2.logException(err);
            throw new RuntimeException(err);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                }
            }
        }
        return total;
    }

    /**
     * Built anew for each connection from build, app, call-config and language settings;
     * createConnection ignores any failure here and then sends no User-Agent.
     */
    public static String buildUserAgent() {
        return "Mozilla/5.0 (Android; OS/" + Build.VERSION.SDK + "; Version/" + AppDialogUtil.getAppVersionName()
                + "; Channels/" + CallConfig.getSipPort() + "; Category/" + CallConfig.getSipPortAlt()
                + "; " + AppBootstrap.getLanguage()
                + "; Brand/" + CallModelHelper.getChannel()
                + "; Branchs " + Build.MODEL + ") ";
    }

    /**
     * Null when the header is absent or reading it fails.
     */
    public static String getLastModified(HttpURLConnection conn) {
        String lastModified = null;
        try {
            lastModified = conn.getHeaderField("Last-Modified");
        } catch (Exception err) {
            Logger2.logException(err);
        }
        return lastModified;
    }

    /**
     * Timeouts come from AppBootstrap.getTimeout, using the long value for POST requests.
     */
    public static HttpURLConnection openConnection2(String sUrl, Boolean isfile, boolean isPost, String bd) {
        HttpURLConnection conn = createConnection(sUrl, isfile, isPost, bd, true);
        return applyTimeouts(conn, isPost);
    }

    /**
     * If createConnection returns null, setConnectTimeout throws; openRequest catches that and
     * returns null.
     */
    public static HttpURLConnection openConnectionWithTimeout(String sUrl, Boolean isfile, boolean isPost, String bd, int conTimeout, int readTimeout) {
        HttpURLConnection conn = createConnection(sUrl, isfile, isPost, bd, true);
        conn.setConnectTimeout(conTimeout);
        conn.setReadTimeout(readTimeout);
        return conn;
    }

    static final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier();

    /**
     * Returns a configured connection that has not yet sent anything, or null after disconnecting
     * when any step throws, including unboxing a null isfile for a POST.
     */
    static HttpURLConnection createConnection(String sUrl, Boolean isfile, boolean isPost, String bd, boolean dealUA) {
        HttpURLConnection conn = null;
        try {
            disableKeepAliveIfOld();
            URL url = new URL(sUrl);
            // state 4 routes requests through the WAP proxy, which gets the real host in a header
            if (NetworkUtil.networkState == 4) {
                conn = (HttpURLConnection) new URL(NetworkUtil.getProxyUrl() + url.getFile()).openConnection();
                conn.setRequestProperty("X-Online-Host", url.getHost());
                conn.setRequestProperty("Accept", "*/*");
                conn.setRequestProperty("Cache-Control", "no-cache");
            } else if ("https".equals(url.getProtocol())) {
                // Runs before openConnection so the new connection takes the default socket
                // factory installed here.
                installTrustManager();
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                https.setHostnameVerifier(hostnameVerifier);
                conn = https;
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            conn.setDoInput(true);
            conn.setInstanceFollowRedirects(true);
            if (dealUA) {
                try {
                    conn.setRequestProperty("User-Agent", buildUserAgent());
                } catch (Exception error) {
                }
            }
            // Asks the server to close after each response; every request opens a fresh
            // connection.
            conn.setRequestProperty("Connection", "Close");
            conn.setRequestProperty("Charset", "UTF-8");
            if (isPost) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setUseCaches(false);
                // The boundary here must equal the one writeBody puts in the body.
                conn.setRequestProperty("Content-Type", isfile ? "multipart/form-data;boundary=" + bd : "application/x-www-form-urlencoded");
            } else {
                conn.setRequestMethod("GET");
                // GET may be served from the cache; POST never is.
                conn.setUseCaches(true);
            }
            return conn;
        } catch (Exception err) {
        }
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        return null;
    }

    /**
     * A null userId is sent as the text null, and a null token as an empty value.
     */
    public static HttpURLConnection addAuthHeaders(HttpURLConnection con, Long userId, String token) {
        con.setRequestProperty("UHUACALL-USERID", String.valueOf(userId));
        con.setRequestProperty("UHUACALL-TOKEN", token == null ? "" : token);
        return con;
    }

    /**
     * Only a non-empty date is sent, so a request with nothing cached is unconditional.
     */
    public static HttpURLConnection addIfModifiedSince(HttpURLConnection con, String lastModified) {
        if (lastModified != null && !"".equals(lastModified)) {
            con.setRequestProperty("If-Modified-Since", lastModified);
        }
        return con;
    }

    public static HttpURLConnection applyTimeouts(HttpURLConnection con, boolean isLong) {
        con.setConnectTimeout(AppBootstrap.getTimeout(isLong));
        con.setReadTimeout(AppBootstrap.getTimeout(isLong));
        return con;
    }

    /**
     * Marks the result failed with status 500 and a localized message; the exact-class check sends
     * subclasses of SocketTimeoutException to the generic message.
     */
    private void fillError(Exception e, HttpResult result) {
        result.statusCode = 500;
        result.success = false;
        // The exception message is kept, with a fixed fallback when it is null.
        result.error = e.getMessage();
        if (e.getClass().equals(SocketTimeoutException.class)) {
            result.text = ResourceUtils.getString2(R.string.http_network_timerout);
            if (result.error == null) result.error = "timer out";
        } else {
            result.text = ResourceUtils.getString2(R.string.http_network_response);
            if (result.error == null) result.error = "unknow error";
        }
        Logger2.logException(e);
    }

    /**
     * For example "a<br/>b\r\nc" becomes "abc"; a lone \r is left in place.
     */
    static String removeLineBreaks(String str) {
        if (str.indexOf("<br/>") >= 0) str = str.replaceAll("<br/>", "");
        if (str.indexOf("<br />") >= 0) str = str.replaceAll("<br />", "");
        return str.replace("\r\n", "").replace("\n", "");
    }

    public static HttpURLConnection addSessionHeaders(HttpURLConnection con) {
        // The stored user name is sent as the token header value.
        return addAuthHeaders(con, CallConfig.userId, CallConfig.userName);
    }

    public static HttpURLConnection addAcceptEncoding(HttpURLConnection con, boolean gzip) {
        if (gzip) {
            con.setRequestProperty("Accept-Encoding", "gzip, deflate");
        } else {
            // Sends an empty Accept-Encoding rather than leaving the header out.
            con.setRequestProperty("Accept-Encoding", "");
        }
        return con;
    }

    /**
     * On API level 8 and below, sets http.keepAlive to false for the whole process; a non-numeric
     * SDK string is ignored.
     */
    private static void disableKeepAliveIfOld() {
        try {
            if (Integer.parseInt(Build.VERSION.SDK) <= 8) {
                System.setProperty("http.keepAlive", "false");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the body in a decompressor matching Content-Encoding, compared case-sensitively;
     * returns null if the stream cannot be opened.
     */
    public static InputStream openDecodedStream(HttpURLConnection conn) {
        InputStream inStream = null;
        try {
            String encoding = conn.getContentEncoding();
            if (encoding != null && "gzip".equals(encoding)) {
                inStream = new GZIPInputStream(conn.getInputStream());
            } else if (encoding != null && "deflate".equals(encoding)) {
                inStream = new InflaterInputStream(conn.getInputStream());
            } else {
                inStream = conn.getInputStream();
            }
        } catch (Exception err) {
        }
        return inStream;
    }

    /**
     * Installs a TLS context backed by PlatformTrustManager as the default for all later
     * HttpsURLConnections; on failure the previous default stays.
     */
    private static void installTrustManager() {
        TrustManager[] trustManagers = new TrustManager[]{new PlatformTrustManager()};
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    // 0: not a login response, 1: logged in again, 2: login needed, 3: login failed
    int resolveLoginState(HttpResult result, int code, boolean nonotice) {
        // Any code but 888 is not a login response. With nonotice the result is marked 888 with
        // the login message and no login is tried; otherwise the stored account logs in again,
        // giving 1 on success, 2 when the server answers 888 again and 3 for any other failure.
        if (code != 888) return 0;
        if (nonotice) {
            result.statusCode = 888;
            result.text = ResourceUtils.getString2(R.string.http_network_userlogin);
            return 2;
        }
        TaskMessage auth = Authenticator.authenticate(CallConfig.serverAccount, CallConfig.serverPassword);
        if (((Boolean) auth.getArg1()).booleanValue()) return 1;
        else return ((auth.getArg3() != null) && auth.getArg3().equals(888)) ? 2 : 3;
    }

    /**
     * Returns -1 with no connection or no network, 888 for a login response, otherwise the HTTP
     * status; a String argument is taken as the error message of a failed request.
     */
    public int handleResponse(HttpResult result, Object obj, boolean needCountPoint) {
        int code = -1;
        if ((obj == null) || !NetworkUtil.isNetworkAvailable()) {
            result.text = ResourceUtils.getString2(R.string.http_network_start_response);
            return code;
        }
        if (obj.getClass() != String.class) {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) obj;
                int responseCode = conn.getResponseCode();
                // Returned before any result field changes so resolveLoginState can decide; the
                // finally block still disconnects.
                if (responseCode == 888) return 888;
                result.statusCode = responseCode;
                if (!useErrorStream) {
                    if (responseCode == 200) {
                        result.statusCode = 200;
                        result.success = true;
                    } else {
                        result.success = false;
                        result.text = ResourceUtils.getString2(R.string.http_network_response);
                    }
                } else {
                    result.success = false;
                    InputStream errStream = conn.getErrorStream();
                    // Any error stream, or any status other than 200, fails the request; the error
                    // stream's text, when present, becomes result.error.
                    if (errStream != null || responseCode != 200) {
                        if (errStream == null) {
                            result.text = ResourceUtils.getString2(R.string.http_network_response);
                            result.error = "Http Error Code is :" + result.statusCode;
                        } else {
                            result.text = ResourceUtils.getString2(R.string.http_network_response);
                            result.error = StorageManager.readString(errStream);
                            try {
                                errStream.close();
                            } catch (IOException e) {
                            }
                        }
                        return responseCode;
                    }
                    InputStream inStream = openDecodedStream(conn);
                    if (inStream != null) {
                        result.statusCode = 200;
                        result.text = StorageManager.readString(inStream);
                        if ((result.text != null) && stripBreaks) result.text = removeLineBreaks(result.text);
                        result.lastModified = getLastModified(conn);
                        // Caches Last-Modified under the final URL so a later cacheMode 1 request
                        // can send If-Modified-Since.
                        if (cacheMode != 0) {
                            result.url = conn.getURL();
                            result.updateCache(false);
                        }
                        try {
                            inStream.close();
                        } catch (IOException e) {
                        }
                        result.success = true;
                    } else {
                        result.success = false;
                        result.text = ResourceUtils.getString2(R.string.http_network_response);
                        result.error = "Request Entity is empty!";
                    }
                }
                return responseCode;
            } catch (UnknownHostException ex) {
                // doGet passes true here; doPost passes false and counts unknown hosts in its own
                // catch.
                if (needCountPoint) ServerConfig.countLaunch();
                fillError(ex, result);
            } catch (Exception err) {
                fillError(err, result);
            } finally {
                // Every connection passed in is disconnected here, so it cannot be read again
                // afterwards.
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                        Logger2.logException(e);
                    }
                }
            }
        } else {
            // A String argument means no response was obtained; its text becomes the error.
            result.success = false;
            result.text = ResourceUtils.getString2(R.string.http_network_start_response);
            result.error = obj.toString();
        }
        return code;
    }

    /**
     * With useLocalFile the connect timeout doubles and the read timeout is multiplied by eight,
     * so 10000 ms becomes 20000 and 80000; GET passes a null boundary, and any failure returns
     * null after disconnecting.
     */
    HttpURLConnection openRequest(String sUrl, Boolean isFile, boolean isPost) {
        HttpURLConnection conn = null;
        try {
            conn = openConnectionWithTimeout(sUrl, isFile, isPost, isPost ? boundary : null,
                    useLocalFile ? connectTimeout * 2 : connectTimeout,
                    useLocalFile ? readTimeout * 8 : readTimeout);
            if (conn != null) {
                if (acceptGzip) addAcceptEncoding(conn, true);
                addSessionHeaders(conn);
                if (cacheMode == 1) {
                    // Loads the date cached for this URL into the instance field; in other modes
                    // the field keeps whatever value it already had.
                    lastModified = AdsNetCache.getCachedValue(conn.getURL());
                }
                addIfModifiedSince(conn, lastModified);
            }
        } catch (Exception e) {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e0) {
                    Logger2.logException(e0);
                }
            }
            conn = null;
        }
        return conn;
    }

    public HttpResult doGet(String sUrl) {
        HttpResult result = new HttpResult();
        try {
            // The first request on an instance without setTimeouts fixes both timeouts, with
            // getTimeout(true) here and getTimeout(false) in doPost, and later calls keep them.
            if (!configured) resetTimeouts(true);
            HttpURLConnection conn = openRequest(sUrl, false, false);
            // Through the WAP proxy, reading Content-Type sends the request; a WAP markup response
            // is dropped and the request is sent once more.
            if (conn != null && NetworkUtil.networkState == 4) {
                String type = conn.getHeaderField("Content-Type");
                if (type != null && (type.indexOf("text/vnd.wap.wml") != -1 || type.indexOf("application/vnd.wap.wmlc") != -1)) {
                    conn.disconnect();
                    conn = openRequest(sUrl, false, false);
                }
            }
            // On 888 the stored account logs in again (status 1) and the request repeats once with
            // nonotice, so a second 888 is reported rather than looping.
            int status = resolveLoginState(result, handleResponse(result, conn, true), false);
            if (status == 1) resolveLoginState(result, handleResponse(result, openRequest(sUrl, false, false), true), true);
        } catch (Exception err) {
            fillError(err, result);
        }
        return result;
    }

    public HttpResult doPost(String sUrl, RequestParams params) {
        // A POST without parameters is sent as a GET.
        if ((params == null) || (params.size() <= 0)) {
            return doGet(sUrl);
        }
        this.params = params;
        // A new boundary on each call, built from the current time in milliseconds.
        this.boundary = "------" + new Date().getTime();
        if (!configured) resetTimeouts(false);
        HttpResult result = new HttpResult();
        int status = 0;
        HttpURLConnection conn = openRequest(sUrl, params == null ? false : params.hasFile, true);
        try {
            // writeBody closes the output stream, so every reopened connection below writes the
            // body again.
            if (conn != null && params != null) writeBody(conn.getOutputStream());
            if (conn != null && NetworkUtil.networkState == 4) {
                String type = conn.getHeaderField("Content-Type");
                if (type != null && (type.indexOf("text/vnd.wap.wml") != -1 || type.indexOf("application/vnd.wap.wmlc") != -1)) {
                    conn.disconnect();
                    conn = openRequest(sUrl, params == null ? false : params.hasFile, true);
                    if (conn != null && params != null) writeBody(conn.getOutputStream());
                }
            }
            status = resolveLoginState(result, handleResponse(result, conn, false), false);
            if (status == 1) {
                conn = openRequest(sUrl, params == null ? false : params.hasFile, true);
                if (conn != null && params != null) writeBody(conn.getOutputStream());
                status = resolveLoginState(result, handleResponse(result, conn, false), true);
                // After the retry, any login state other than 0 ends the request with what
                // handleResponse and resolveLoginState left in the result.
                if (status != 0) {
                    this.params = null;
                    return result;
                }
            }
            this.params = null;
        } catch (UnknownHostException err) {
            ServerConfig.countLaunch();
            handleException(conn, result, err);
        } catch (Exception err) {
            handleException(conn, result, err);
        }
        return result;
    }

    /**
     * Fixes both timeouts for later requests and stops doGet and doPost from replacing them.
     */
    public void setTimeouts(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.configured = true;
    }

    /**
     * Disconnects, then records the exception message as a failed result through the String branch
     * of handleResponse; a null message takes the no-connection branch, which sets only the text.
     */
    void handleException(HttpURLConnection conn, HttpResult result, Exception err) {
        if (conn != null) {
            try {
                conn.disconnect();
            } catch (Exception e) {
                Logger2.logException(e);
            }
        }
        handleResponse(result, err.getMessage(), true);
        Logger2.logException(err);
    }

    /**
     * Set by setTimeouts, whether called directly or through resetTimeouts on the first request.
     */
    boolean configured = false;

    void resetTimeouts(boolean LongTimeout) {
        setTimeouts(AppBootstrap.getTimeout(LongTimeout), AppBootstrap.getTimeout(LongTimeout));
    }
}
