/*
 * Matches a typed key string against segments built by ContactCache.segment, writing into result
 * the characters of baseText that the keys cover. match tries each segment in turn as the start.
 * matchFrom consumes the front of the shared buffer k one segment at a time and recurses. When a
 * deeper call fails, the branch puts back what it removed from k and result before trying
 * something else, and a match is found once k is empty.
 */
package unnamed;

import java.util.List;

public class SegmentMatcher {
	/**
	 * Returns true once k is empty, and false past the last segment or past the last unit of a
	 * segment. unitId selects among a Chinese segment's readings.
	 */
	private static boolean matchFrom (
			List segments, int segId, int unitId, 
			String baseText, StringBuffer k, 
			StringBuffer result)
	{
		if (false == (
				null != segments && null != baseText && 
				null != k && null != result)) 
		{
			return false;
		}
		String numeric = k.toString();
		if (numeric.length() <= 0) {
			return true;
		}
		if (segId >= segments.size()) {
			return false;
		}
		Segment di = (Segment) segments.get(segId);
		if (unitId >= di.getUnits().size()) {
			return false;
		}
		SpellUnit unit = (SpellUnit) (di.getUnits()).get(unitId);
		if (true == di.isChinese()) {
			do {
				// A Chinese character can match on the first key of its raw spelling alone, after
				// which the rest must match from the next segment.
				if (numeric.startsWith(
						String.valueOf(unit.getRaw().charAt(0)))) 
				{
					//initials match
					k.delete(0, 1);
					result.append(baseText.charAt(di.getStart()));
					if (true == matchFrom(
							segments, (segId + 1), 0, baseText, k, result)) 
					{
						break;
					}
					k.insert(0, unit.getRaw().charAt(0));
					result.deleteCharAt(result.length() - 1);
				}
				// Keys that are a prefix of the raw spelling finish the whole match on this
				// character.
				if (unit.getRaw().startsWith(numeric)) {
					result.append(baseText.charAt(di.getStart()));
					k.delete(0, k.length());
					break;
				}
				// Otherwise the whole raw spelling is consumed and matching continues at the next
				// segment. A raw spelling that does not start the keys moves on to the next
				// reading.
				if (numeric.startsWith(unit.getRaw())) {
					k.delete(0, unit.getRaw().length());
					result.append(baseText.charAt(di.getStart()));
					if (true == matchFrom(
							segments, (segId + 1), 0, baseText, k, result)) 
					{
						break;
					}
					k.insert(0, unit.getRaw());
					result.deleteCharAt(result.length() - 1);
				} else {
					if (true == matchFrom(
							segments, segId, (unitId + 1), baseText, k, result)) 
					{
						break;
					}
				}
				return false;
			} while (false);
		} else {
			//non-Chinese segment
			do {
				// Keys that are a prefix of the run's spelling take that many characters from the
				// run's start; for example, raw '2255' with keys '22' appends the two characters
				// at the segment's start.
				if (unit.getRaw().startsWith(numeric)) {
					result.append(baseText.substring(
							0 + di.getStart(), 
							0 + di.getStart() + numeric.length()));
					k.delete(0, k.length());
					break;
				}
				if (numeric.startsWith(unit.getRaw())) {
					k.delete(0, unit.getRaw().length());
					result.append(baseText.substring(
							0 + di.getStart(), 
							0 + di.getStart() + unit.getRaw().length()));
					if (true == matchFrom(
							segments, (segId + 1), 0, baseText, k, result)) 
					{
						break;
					}
					k.insert(0, unit.getRaw());
					result.delete(
							result.length() - unit.getRaw().length(), 
							result.length());
				} else {
					// Matching inside a run is allowed only while result is still empty, that is,
					// in the first matched segment; later segments must match from their start.
					if (result.length() > 0) {
						if (true == matchFrom(
								segments, segId, (unitId + 1), baseText, k, result)) 
						{
							break;
						}
						return false;
					}
					// Keys found inside the spelling take the characters at that offset; for
					// example, raw '123' with keys '23' gives lpos 1.
					if (unit.getRaw().contains(numeric)) {
						int lpos = unit.getRaw().indexOf(numeric);
						result.append(baseText.substring(
								lpos + di.getStart(), 
								lpos + di.getStart() + numeric.length()));
						k.delete(0, k.length());
						break;
					}
					// A suffix of the spelling that starts the keys lets a match begin mid-run and
					// carry on into the next segment.
					for (int i = 0, end = unit.getRaw().length(); i < end; ++i) {
						String fragment = unit.getRaw().substring(i);
						if (numeric.startsWith(fragment)) {
							k.delete(0, fragment.length());
							result.append(baseText.substring(
									i + di.getStart(), di.getStart() + i + fragment.length()));
							if (true == matchFrom(
									segments, (segId + 1), 0, baseText, k, result)) 
							{
								return true;
							}
							k.insert(0, unit.getRaw().substring(i));
							result.delete(
									result.length() - fragment.length(), result.length());
						}
					}
					if (true == matchFrom(
							segments, segId, (unitId + 1), baseText, k, result)) 
					{
						break;
					}
					return false;
				}
				return false;
			} while (false);
		}
		return true;
	}
	
	/**
	 * Returns false for null segments, filter or result, or for an empty segment list. With
	 * segments present and a non-null baseText, an empty filter matches at the first segment with
	 * an empty result.
	 */
	public static boolean match (
			List segments, String baseText, String filter, 
			StringBuffer result)
	{
		boolean ok = false;
		if (null == segments || null == filter || null == result) return ok;
		StringBuffer k = new StringBuffer();
		k.delete(0, k.length());
		result.delete(0, result.length());
		for (int i = 0, end = segments.size(); i < end; ++i) {
			result.delete(0, result.length());
			k.delete(0, k.length());
			k.append(filter);
			if (true == (ok = matchFrom(
					segments, i, 0, baseText, k, result))) 
			{
				break;
			}
		}
		return ok;
	}
}
