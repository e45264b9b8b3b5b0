package unnamed;

import java.util.Collections;
import java.util.Comparator;

/**
 * Sorts the keys of a map of index items by their index letter, '#' after Z.
 */
public class ItemTypeComparator implements Comparator {
	OrderedMap map = null;

	public ItemTypeComparator(OrderedMap map) {
		this.map = map;
	}

	public void sort() {
		Collections.sort(map.keyList(), this);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		char left = ((LetterIndexItem) map.get(lhs)).getIndexChar();
		char right = ((LetterIndexItem) map.get(rhs)).getIndexChar();
		return (left == '#' ? '[' : left) - (right == '#' ? '[' : right);
	}
}
