// Stand-in for the native library DataTransCode: string ciphers and call-signal packets, read back by the stand-in servers.
package com.melvoto.library.natives;

import java.nio.charset.StandardCharsets;

/**
 * Each cipher XORs the UTF-8 bytes with a key and writes the result as hex digits; decrypting
 * reverses both steps and gives "" for text that is not hex. The call-signal packets are text: a command
 * line, then "name:value" lines, ended by an empty line.
 */
public class DataTransCode {
    static final String GLOBAL_KEY = "gload";
    static final String LOCAL_KEY = "local";
    static final DataTransCode instance = new DataTransCode();

    public static DataTransCode getInstance() {
        return instance;
    }

    /**
     * The channel the app was built for; this build has none.
     */
    public static String b() {
        return "";
    }

    static byte[] xor(byte[] data, String key) {
        byte[] keyBytes = (key == null ? "" : key).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++)
            out[i] = keyBytes.length == 0 ? data[i] : (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        return out;
    }

    static String encrypt(String key, String text) {
        if (text == null) return "";
        StringBuilder hex = new StringBuilder();
        for (byte b : xor(text.getBytes(StandardCharsets.UTF_8), key))
            hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
        return hex.toString();
    }

    static String decrypt(String key, String text) {
        if (text == null) return "";
        text = text.trim();
        byte[] data = new byte[text.length() / 2];
        for (int i = 0; i < data.length; i++) {
            int high = Character.digit(text.charAt(2 * i), 16), low = Character.digit(text.charAt(2 * i + 1), 16);
            if (high < 0 || low < 0) return "";
            data[i] = (byte) (high * 16 + low);
        }
        return text.length() % 2 == 0 ? new String(xor(data, key), StandardCharsets.UTF_8) : "";
    }

    public String getGloadEncryptData(int method, String text) {
        return encrypt(GLOBAL_KEY + method, text);
    }

    public String getGloadDecrypData(int method, String text) {
        return decrypt(GLOBAL_KEY + method, text);
    }

    public String LocalEncrypt(String text) {
        return encrypt(LOCAL_KEY, text);
    }

    public String LocalDecryp(String text) {
        return decrypt(LOCAL_KEY, text);
    }

    public String getCustEncrypt(String key, String text) {
        return encrypt(key, text);
    }

    public String getCustDecryp(String key, String text) {
        return decrypt(key, text);
    }

    static byte[] packet(String command, String... fields) {
        StringBuilder sb = new StringBuilder(command).append("\r\n");
        for (int i = 0; i + 1 < fields.length; i += 2)
            sb.append(fields[i]).append(':').append(fields[i + 1] == null ? "" : fields[i + 1]).append("\r\n");
        return sb.append("\r\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    public byte[] UserReady(String account, String callee, String password, String type, String version, String deviceId, String name) {
        return packet("READY", "account", account, "callee", callee, "password", password, "type", type,
                "version", version, "device", deviceId, "name", name);
    }

    public byte[] UserReadyKeep() {
        return packet("KEEP");
    }

    public byte[] UserReadyInput(String digit) {
        return packet("INPUT", "digit", digit);
    }

    public byte[] UserReadBye() {
        return packet("BYE");
    }
}
