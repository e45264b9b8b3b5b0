/*
 * Converts typed phone key strings into per-position sets of character codes and matches them
 * against the words of a text. toKeyCodes and toUpperKeys build a list holding one inner list of
 * accepted codes per typed character, and toCharCodes gives the typed characters' own codes. match
 * walks the space-separated words of a text, taking keys in order. It expects the key list and the
 * char code array for the same typed text, one entry per key.
 */
package unnamed;

import java.util.ArrayList;

public class KeyCodes {
	/**
	 * Digits expand to the uppercase ASCII letters of the phone keypad: '2' gives 65, 66, 67 (A,
	 * B, C), '7' gives 80 to 83 (P to S), '8' gives 84 to 86, and '9' gives 87 to 90. '1', '0',
	 * '*' and '#' give only their own code and set u past the loop end. Any other character yields
	 * an empty list.
	 */
	public static ArrayList toKeyCodes(String text) {
		//doesn't do lowercase, space handling
		ArrayList lst = null;
		char []k = text.toCharArray();
		lst = new ArrayList(text.length());
		ArrayList temp = null;
		for (int i = 0; i < k.length; ++i) {
			temp = new ArrayList(3);
			for (int u = 1; u < 4+1; ++u) {
				switch (k[i]) {
				case '1':
					temp.add(Integer.valueOf(49));
					u = 4 + 1;
					break;
				case '2': case '3': case '4': case '5': case '6':
					if (u != 4) {
						// The u == 4 pass is skipped for 2 to 6 and for 8, which have three
						// letters; for '3', u values 1 to 3 give 68, 69, 70.
						temp.add(Integer.valueOf(64 + u + 3*((int) (k[i]) - 50)));
					}
					break;
				case '7':
					temp.add(Integer.valueOf(79 + u));
					break;
				case '8':
					if (u != 4) {
						temp.add(Integer.valueOf(83 + u));						
					}
					break;
				case '9':
					temp.add(Integer.valueOf(86 + u));
					break;
				case '*':
					temp.add(Integer.valueOf(42));
					u = 4 + 1;
					break;
				case '0':
					temp.add(Integer.valueOf(48));
					u = 4 + 1;
					break;
				case '#':
					temp.add(Integer.valueOf(35));
					u = 4 + 1;
					break;					
				default:
					break;
				}
			}
			lst.add(temp);
		}
		return lst;
	}	 
	
	/**
	 * Returns {tag, matched word indexes, matched character offsets in original}, or null. A
	 * character matches the current key when its code is in that key's set or equals the typed
	 * character. Example: original 'LI MING' with keys from '56': 'L' matches key 0 at offset 0,
	 * 'I' fails key 1 so word 0 ends, then 'M' matches key 1 at offset 3, giving {0, [0, 1], [0,
	 * 3]}.
	 */
	public static Object[] match (String original, ArrayList keyCodes, int []charCodes) {
		Object[] result = null;
		try {
			String []unumDli = original.split(" ");
			ArrayList unum = new ArrayList(unumDli.length);
			ArrayList unumTotal = new ArrayList(unumDli.length);
			ArrayList tnum = new ArrayList(3);
			ArrayList tnumTotal = new ArrayList(3);
			// lastIndex is the next key to match, and unsteady is the offset of the current word's
			// start in original. step marks a pending position held in tnum, and tnumTotal gathers
			// the positions of the current word.
			int lastTag = -1, lastIndex = 0, step = 0, unsteady = 0;
			boolean stepOk = false, unumOk = false;
			for (int i = 0, end = unumDli.length, end2 = keyCodes.size(); i < end && lastIndex < end2; ++i) 
			{
				int k = 0;
				int j_len, j;
				char t;
				unumOk = false;
				for (j_len = unumDli[i].length(), j = 0; j < j_len; ++j) {
					++k;
					stepOk = false;
					do {
						if (lastIndex >= end2) {
							break;
						}
						// A mismatch ends the current word; a pending position is committed and
						// its key passed over first.
						if (false == ((ArrayList) keyCodes.get(lastIndex)).contains(
										(int) (t = unumDli[i].charAt(j))) 
								&& charCodes[lastIndex] != ((int) t)) 
						{
							if (0 != step) {
								++lastIndex;
								unumTotal.addAll(tnum);
							}
							if (false == tnum.isEmpty()) {
								tnum.clear();
							}
							step = 0;
							break;
						}
						if (0 != step) {
							++lastIndex;
							unumTotal.addAll(tnum);
						}				
						if (false == tnum.isEmpty()) {
							tnum.clear();
						}
						unumOk = true;
						// The position is final when this is the last word, the next key is the
						// last one, the first key is being matched, or the same key does not also
						// fit the next word's first character.
						if (i + 1 >= end || lastIndex + 1 >= end2 
								|| false == (lastIndex > 0 && 
												(((ArrayList) keyCodes.get(lastIndex)).contains(
														(int) (t = unumDli[i + 1].charAt(0))) 
														|| charCodes[lastIndex] == ((int) t))))
						{
							stepOk = true;
							step = 0;
							tnumTotal.add(Integer.valueOf(unsteady + k - 1));
							++lastIndex;
							break;
						}
						//the next word may continue this key, keep the position pending
						step = 1;
						tnum.add(Integer.valueOf(unsteady + k -1));
					} while (false);
					if (false == stepOk) {
						break;
					}
				}
				unsteady += (unumDli[i].length() + 1);
				// A word with at least one match is kept: tag 1 means matching began at word 0,
				// tag 2 at a later word.
				if (unumOk) {
					unum.add(Integer.valueOf(i));
					unumTotal.addAll(tnumTotal);	
					if (0 == i) lastTag = 1;
					else if (-1 == lastTag) lastTag = 2;
				} else {
					// A word with no match restarts matching from the first key and drops earlier
					// matches. If there were any, i and unsteady step back so this word is tried
					// again; unum is then empty, so the retry cannot repeat.
					lastIndex = 0;
					//retry this word from the first key
					if (unum.size() > 0) {
						unsteady-= unumDli[i--].length();
						--unsteady;
					}
					unum.clear();
					unumTotal.clear();
					lastTag = -1;
				}
				if (false == tnumTotal.isEmpty()) {
					tnumTotal.clear();
				}
			}
			if (0 != step && tnum.size() > 0) {
				unumTotal.addAll(tnum);
				tnum.clear();
			}
			// Fewer matched positions than keys gives no result; tag 0 marks that every word
			// matched.
			if (unumTotal.size() >= keyCodes.size()) {
				if (unum.size() == unumDli.length) {
					lastTag = 0;
				} else if (-1 == lastTag) lastTag = 2;
			} else {
				if (false == unum.isEmpty()) unum.clear();
			}
			if (unum.size() > 0) {
				result = new Object[] {lastTag, unum, unumTotal};
			} else {
				if (false == unum.isEmpty()) unum.clear();
				if (false == unumTotal.isEmpty()) unumTotal.clear();
				result = null;
			}
		} catch (Exception e) {
			Logger2.logException(e);
			result = null;
		}
		return result;
	}
	
	/**
	 * Returns null when StringUtil.isEmpty(text) holds.
	 */
	public static int []toCharCodes (String text) {
		int []k = null;
		if (StringUtil.isEmpty(text)) {
		} else {
			k = new int[text.length()];
			for (int i = 0; i < text.length(); ++i) {
				k[i] = (int) text.charAt(i);
			}
		}
		return k;
	}
	
	/**
	 * Each character becomes a one-code list holding its uppercased code, the same shape
	 * toKeyCodes gives, so match can take either. Empty text gives null.
	 */
	public static ArrayList toUpperKeys (String text) {
		ArrayList lst = null;
		if (StringUtil.isEmpty(text)) {
		} else {
			//doesn't do lowercase, space handling
			text = text.toUpperCase();
			lst = new ArrayList(text.length());
			for (int i = 0; i < text.length(); ++i) {
				ArrayList temp = new ArrayList(1);
				temp.add(Integer.valueOf(0 + (int) text.charAt(i)));
				lst.add(temp);
			}
		}
		return lst;
	}
}
