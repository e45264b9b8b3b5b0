/*
 * List entry grouped under an index letter. The letter comes from the first pinyin of its items
 * list, upper-cased, and both setItems and refreshIndex recompute it. getIndexText builds a key
 * from type and id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class LetterIndexItem {

	/**
	 * Sets indexKey to s upper-cased and indexChar to its first character. Unless flag is true,
	 * anything outside A to Z becomes '#'. A null or empty s keeps '#' while indexKey becomes s.
	 * For example, "zhang" gives 'Z' and "1abc" gives '#'.
	 */
	private void setIndexKey(String s, boolean flag) {
		indexChar = '#';
		indexKey = s;
		if (indexKey != null && indexKey.length() > 0) {
			indexKey = indexKey.toUpperCase();
			try {
				indexChar = indexKey.charAt(0);
				if (!flag) {
					if (indexChar >= 'a' && indexChar <= 'z')
						indexChar = (char) ((indexChar - 97) + 65);
					if (indexChar > 'Z' || indexChar < 'A')
						indexChar = '#';
				}
			} catch (Exception exception) {
				indexChar = '#';
			}
		}
	}

	/**
	 * The list is created on first use, so callers always get a list.
	 */
	public List getItems() {
		if (items == null)
			items = new ArrayList(3);
		return items;
	}

	public void setItems(List list, boolean flag) {
		items = list;
		setIndexKey(ContactCache.firstPinyin(list), flag);
	}

	public void refreshIndex(boolean flag) {
		setIndexKey(ContactCache.firstPinyin(items),
				flag);
	}

	public String getIndexText() {
		return CallLogManager.makeKey(type,
				((long) id));
	}

	public char getIndexChar() {
		return indexChar;
	}

	public String getIndexString() {
		return String.valueOf(indexChar);
	}

	public long id;
	public String sortKey;
	public String name;
	public int type;
	public String indexKey;
	private char indexChar;
	public Object tag;
	private List items;

	public LetterIndexItem() {
		id = 0L;
		sortKey = null;
		name = null;
		type = 0;
		indexKey = "#";
		indexChar = '#';
		tag = null;
	}
}
