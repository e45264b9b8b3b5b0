/*
 * Static regex helpers that pull mobile and landline numbers out of text and test whether a string
 * is an HTTP URL, numeric, letters only, digits with * and #, or alphanumeric. The extraction
 * methods share firstMatch, which asks findMatches for at most one hit and turns "no match" into
 * an empty string.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *  匹配正则
 */
public class TextMatcher {
	
    public static String extractMobile(String targetString) {
        // Matches eleven digits: 1, then one of 3, 4, 5, 7 or 8, then nine more. The search uses
        // find(), so the number may sit anywhere inside longer text.
        return firstMatch("1[34578]\\d{9}", targetString);
    }

    /**
     * Returns "" for null or empty input and when nothing matches, so callers never receive null.
     */
    private static String firstMatch(String pattern, String targetString) {
        String result = "";
        if (targetString != null && !"".equals(targetString)) {
            List<String> list = findMatches(pattern, targetString, false);
            if(list != null && list.size() > 0){
                result = list.get(0);
            }
        }
        return result;
    }

    /**
     * The list is created lazily, so the result is null rather than an empty list when the pattern
     * is blank or nothing matches. With acceptDuplicates false, the loop stops after the first
     * match.
     */
    private static List<String> findMatches(String pattern, String targetString, boolean acceptDuplicates) {
        List<String> list = null;
        if (pattern != null && pattern.trim().length() > 0) {
            Pattern cp = Pattern.compile(pattern);
            Matcher m = cp.matcher(targetString);
            while(m.find()) {
                if(list == null){
                    if (acceptDuplicates) {
                        list = new ArrayList<String>();
                    } else {
                        list = new ArrayList<String>(1);
                    }
                }
                if (acceptDuplicates) {
                    list.add(m.group());
                } else {
                    list.add(m.group());
                    break;
                }
            }
        }
        return list;
    }
    
    public static boolean isHttpUrl(String string, boolean checkhead){
        if(string != null && string.trim().length() > 0){
            return matchesPattern("^(https?)\\://[\\w-]+(\\.[\\w-]+)+(:\\d+)?([/?#]\\S*)?$", checkhead?"http://"+string:string);
        }
        return false;
    }

    /**
     * Matches the seven-digit prefix form: 1, one of 3/4/5/7/8, then five digits. The first such
     * run anywhere in the text is returned.
     */
    public static String extractShortMobile(String targetString) {
        return firstMatch("1[34578]\\d{5}", targetString);
    }

    private static boolean matchesPattern(String pattern, String targetString) {
        if(pattern != null && pattern.trim().length() > 0){
            Pattern cp = Pattern.compile(pattern);
            Matcher m = cp.matcher(targetString);
            return m.matches();
        }
        return false;
    }

	/**
	 * 是否为数字
	 * @param checkNeg 是否允许以“-”开头
	 */
	public static boolean isNumeric(String src, boolean checkNeg) {
		// With checkNeg, the string may start with an optional minus followed by one or more
		// digits, so "-12" passes only in that mode. Otherwise every character must be a digit,
		// and the empty case is already rejected above.
		if (src == null || "".equals(src)) return false;
		
		if (checkNeg) {
			return src.matches("-?\\d+$");
		}
		return src.matches("\\d*");
	}
    
    public static String extractPhone(String source){
        // Parentheses are stripped first. A number starting with + gives "", and so does one
        // starting with 00, unless it starts with 0086.
        source=source.replace("(", "").replace(")", "");
        if((source.startsWith("+") || (source.startsWith("00") && (!source.startsWith("0086"))))){
            return "";
        }
        // The first alternative is an optional 0 plus three digits, then 7 or 8 digits starting
        // 1-9. The second is an optional 0 plus two digits, then 8 digits. Hyphens are removed
        // afterwards, so "0123-4567890" becomes "01234567890".
        String m = firstMatch("((0\\d{3}-?)?[1-9]{1}\\d{6}\\d?)|((0\\d{2}-?)?[1-9]{1}\\d{7})", source);
        return m.replace("-", "");
    }
    /**
     * 只含有大小写字母的数据
     */
	public static boolean isLetters(String src)
	{
		if(src==null||"".equals(src))
			return false;
		return src.matches("[a-zA-Z]+");
	}
	/**
	 * 只含有0-9或者* 以及#的号码
	 */
	public static boolean isDigitsOrSymbols(String src)
	{
		if(src==null||"".equals(src))
			return false;
		return src.matches("[0-9*#]+");
	}

	//字符串为英文或者数字
	public static boolean isAlphanumeric(String src)
	{
	    // The string must be one or more ASCII letters or digits and nothing else.
	    Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
	    return  p.matcher(src).matches();
	}
}
