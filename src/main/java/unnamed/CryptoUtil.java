/*
 * Wraps the native DataTransCode singleton for global, local and per-user encryption and
 * decryption. It also adds MD5 hex hashing and URL encoding built on the JDK.
 */
package unnamed;

import com.melvoto.library.natives.DataTransCode;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;

public class CryptoUtil {
	static String cachedKey = null;
	
	/**
	 * The per-user key used by encryptCustom and decryptCustom is the current CallConfig.userName.
	 */
	static String getKey(){
		return CallConfig.userName;
	}

	public static String encryptGlobal(int l, String content) {
		// null and "" are returned unchanged, without calling into the native code.
		if(content!=null && !"".equals(content)){
			return DataTransCode.getInstance().getGloadEncryptData(l, content);
		}
		
		return content;
	}

	public static String localEncrypt(String content) {
		return DataTransCode.getInstance().LocalEncrypt(content);
	}

	public static String md5Hex(byte[] bt) {
		String s = "";
		// null or empty input yields "" without computing a digest.
		if (bt != null && bt.length > 0){
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				md.reset();
				md.update(bt);
				byte[] digest = md.digest();
				StringBuffer sbf = new StringBuffer();

				for (int i = 0; i < digest.length; ++i) {
					// Each byte is written as exactly two hex digits, so 0x0A becomes "0a". MD5's
					// 16 bytes therefore give a 32-character string.
					if (Integer.toHexString(255 & digest[i]).length() == 1) {
						sbf.append("0").append(Integer.toHexString(255 & digest[i]));
					} else {
						sbf.append(Integer.toHexString(255 & digest[i]));
					}
				}

				s = sbf.toString();
			} catch (Exception e) {
				// If the digest cannot be created, "" is returned.
				return s;
			} finally {

			}
			
			return s.toLowerCase();
		}else {
			return s;
		}
	}

	public static String decryptGlobal(int method, String content) {
		if(content!=null && !"".equals(content)){
			return DataTransCode.getInstance().getGloadDecrypData(method, content);
		}
		
		return content;
	}

	public static String localDecrypt(String content) {
		return DataTransCode.getInstance().LocalDecryp(content);
	}

	public static void clearKey() {
		cachedKey = null;
	}

	public static String encryptCustom(String content) {
		return DataTransCode.getInstance().getCustEncrypt(getKey(), content);
	}

	public static String decryptCustom(String content) {
		return DataTransCode.getInstance().getCustDecryp(getKey(), content);
	}

	public static String md5String(String str) {
		String s = "";
		try {
			// The string is hashed as UTF-8 bytes; null gives "".
			s = str != null ? md5Hex(str.getBytes("UTF-8")) : "";
		} catch (UnsupportedEncodingException e) {
			return s;
		} catch (Exception e) {
			return s;
		} finally {

		}

		return s;
	}

	public static String urlEncode(String path) {
		String ret = "";

		try {
			// Uses form encoding, so spaces become "+". If encoding fails, "" is returned.
			ret = URLEncoder.encode(path, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger2.logException(e);
		}

		return ret;
	}
}
