/*
 * Turns a display text into a list of Segment objects for lookup by typed keys. Each character for
 * which SyncManager has a reading becomes its own Chinese segment. Each run of characters without
 * one becomes a single non-Chinese segment whose only unit is the run itself. Every segment
 * records its start offset in the lowercased text, and each SpellUnit keeps the reading plus a raw
 * spelling built character by character through CharConverter. firstPinyin reads the first unit of
 * a list that segment has filled.
 */
package unnamed;

import java.util.List;

public class ContactCache {
	/**
	 * Returns null when the list is empty, when the first segment has no units, or when its first
	 * unit's text is null or empty; only the first segment and its first unit are examined.
	 */
	public static String firstPinyin (List segs) {
		String uni = null;
		check_uni : do {
			if (false == (null != segs && segs.size() > 0)) {
				break check_uni;
			}
			List units = ((Segment) segs.get(0)).getUnits();
			if (null != units && units.size() > 0) {
				uni = ((SpellUnit) units.get(0)).getText();
				if (null == uni || 0 >= uni.length()) {
					uni = null;
				}
				break check_uni;	
			}
		} while (false);
		return uni;
	}

	private static void fillUnit (SpellUnit unit, String baseText, String curText) {
		if (false == (null != unit && null != baseText && null != curText)) {
			return;
		}
		String term = null, fl = null;
	    // The unit keeps the reading as its text and the reading's key digits as its raw
	    // spelling; the matcher compares dialled digits against the raw spelling.
	    term = new String(curText);
		unit.setText(term);
		int len = term.length();
		StringBuffer buffer = new StringBuffer();
		buffer.delete(0, buffer.length());
		for (int i = 0; i < len; ++i) {
			fl = CharConverter.convert(term.charAt(i));
			buffer.append(fl);
		}
		fl = null;
		unit.setRaw(buffer.toString());
		// Initials receive the same converted string as raw, covering every character of the
		// reading, not just the first one.
		unit.setInitials(new String(buffer.toString()));
		buffer.delete(0, buffer.length());
	}

	private static void fillSegment (
			Segment di, boolean isChinese, 
			String baseText, String []pinyin, 
			int offset)
	{
		if (false == (null != di && null != baseText && null != pinyin)) {
			return;
		}
		SpellUnit unit = null;
		int nz = pinyin.length, nci = 0;
		di.setChinese(isChinese);
		di.setStart(offset);
		// Readings after the first are added only when no existing unit has equal text, so
		// repeated readings of a polyphone collapse into one unit; with a single reading or
		// non-Chinese text each entry becomes a unit as given.
		if (true == isChinese && nz > 1) {
			//remove duplication of polyphone
			unit = new SpellUnit();
			fillUnit(unit, baseText, pinyin[0]);
			(di.getUnits()).add(unit);
			for (int i = 1; i < nz; ++i) {
				nci = (di.getUnits()).size();
				int k = 0;
				for (; k < nci; ++k) {
					if (((SpellUnit) (di.getUnits()).get(k)).
							getText().equals(pinyin[i]))
					{
						break;
					}
				}
				if (k == nci) {
					//not found
					unit = new SpellUnit();
					fillUnit(unit, baseText, pinyin[i]);
					(di.getUnits()).add(unit);
				}
			}
		} else {
			//non-Chinese text or a single reading
			for (int i = 0; i < nz; ++i) {
				unit = new SpellUnit();
				fillUnit(unit, baseText, pinyin[i]);
				(di.getUnits()).add(unit);
			}
		}
	}
	
	public static void segment (String text, List segLst) {
		if (false == (null != text && null != segLst)) {
			return;
		}
		// Lowercasing happens before lookup, so the offsets stored in segments refer to positions
		// in the lowercased text.
		text = text.toLowerCase();
		int len = text.length();
		StringBuffer buffer = new StringBuffer();
		buffer.delete(0, buffer.length());
		// status 1 means the previous character had a reading (or scanning has not started), 0
		// means a non-Chinese run is open, and si is where that run began. Example: for 'abXc'
		// where only X has a reading, the segments are 'ab' at 0, X at 2 with its reading, and 'c'
		// at 3.
		int status = 1, si = -1;
		Segment noneChinese = null;
		for (int i = 0; i < len; ++i) {
			char ch = text.charAt(i);
			String pinyin = SyncManager.getInstance().lookup(ch);
			if (null == pinyin) {
				if (1 == status) {
					buffer.delete(0, buffer.length());
					//new started
					status = 0;
					noneChinese = new Segment();
					si = i;
				}
				buffer.append(ch);	
			} else {
				// A character with a reading closes any open run first, so segments are added in
				// text order.
				if (0 == status) {
					addSegment(
						segLst, noneChinese, false, 
						buffer.toString(), new String[]{buffer.toString()}, si);
					buffer.delete(0, buffer.length());
					//new started
					status = 1;
				}
				noneChinese = new Segment();
				addSegment(
					segLst, noneChinese, true, String.valueOf(ch), 
					new String []{pinyin}, i);
				si = i;
			}
		}
		// A run that reaches the end of the text has no following reading to close it, so it is
		// flushed here.
		if (0 == status) {
			addSegment(
				segLst, noneChinese, false, 
				buffer.toString(), new String[]{buffer.toString()}, si);
			buffer.delete(0, buffer.length());
		}
	}

	private static void addSegment (
			List segLst, Segment di, boolean isChinese, 
			String baseText, String []pinyin, 
			int offset)
	{
		if (false == (null != segLst && null != di && null != baseText && null != pinyin)) {
			return;
		}
		fillSegment(di, isChinese, baseText, pinyin, offset);
		segLst.add(di);
	}
}
