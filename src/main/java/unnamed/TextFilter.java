/*
 * Ranks ContactSnapshot values from an OrderedMap against a typed key and reports the ranked map
 * to listener3, after the base class reports the count. Hits are stored under each contact's
 * label, and the matched range goes into matchInfo under the contact's hash code for later
 * highlighting. The key is also converted into key codes in the public fields filtered and
 * highlights, which KeyCodes.match uses against each contact's phones. Unlike MapFilter, no lock
 * is taken here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Matches contacts in three ways: text substring first, then phones through KeyCodes with
 * ranking, then label substring. The whole source is scanned each time.
 */
public class TextFilter extends SimpleFilter {
    private OrderedMap source;
    CharSequence lastConstraint;

    HashMap matchInfo = null;

    public ArrayList filtered = null;
    public int[] highlights = null;

    IndexedValueListener listener3 = null;

    public TextFilter(OrderedMap source, IndexedValueListener listener) {
        listener3 = listener;
        this.source = source;
    }

    /**
     * Returns the stored range only when the int equals a matched contact's hashCode(), or null
     * after an empty query.
     */
    public Object getMatchInfo(int position) {
        return matchInfo != null ? matchInfo.get(position) : null;
    }

    void resetMatches(boolean clear, boolean create) {
        if (matchInfo != null) {
            matchInfo.clear();
            if (clear)
                matchInfo = null;
        }
        if (create && matchInfo == null) {
            matchInfo = new HashMap(5);
        }
    }

    /**
     * True only after a non-empty key, because lastConstraint is reset to null on an empty one.
     */
    public boolean hasKey() {
        return lastConstraint != null && lastConstraint.length() > 0;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        {
            // Outputs from the previous key are dropped first, so a key that is neither letters
            // nor digits or symbols leaves filtered null and skips phone matching.
            if (filtered != null) {
                filtered.clear();
                filtered = null;
            }
            if (highlights != null) {
                highlights = null;
            }
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                lastConstraint = null;
                results.values = source;
                results.count = source.size();
                resetMatches(true, false);
            } else {
                resetMatches(false, true);
                lastConstraint = constraint;
                String key = constraint.toString();

                if (constraint.length() > 0) {
                    if (TextMatcher.isLetters(key)) {
                        filtered = KeyCodes.toUpperKeys(key);
                    } else if (TextMatcher.isDigitsOrSymbols(key)) {
                        filtered = KeyCodes.toKeyCodes(key);
                    }
                    // highlights is computed for every key and passed to KeyCodes.match, which
                    // returns the rank in match[0] and the highlight data stored from match[1].
                    highlights = KeyCodes.toCharCodes(key);

                    // These are the insertion points for the phone ranks: sIdx ends the exact
                    // hits, p5 the start hits, wIdx the part hits and p1 the rest hits. Each hit
                    // increments the counter of its own rank and of every rank below it.
                    int p1 = 0, wIdx = 0, p5 = 0, sIdx = 0;

                    int count = source.size();
                    OrderedMap matches = new OrderedMap(count / 2);
                    for (int i = 0; i < count; i++) {
                        ContactSnapshot contact = (ContactSnapshot) source
                                .getAt(i);
                        if (contact == null)
                            continue;
                        int idx = contact.name.indexOf(key);
                        if (idx > -1) {
                            matchInfo.put(contact.hashCode(), new int[] { idx,
                                    idx + key.length() });
                            matches.put(contact.label, contact);
                            continue;
                        }
                        if (filtered != null) {
                            Object[] match = KeyCodes.match(
                                    contact.phones, filtered, highlights);
                            if (match != null) {
                                matchInfo.put(contact.hashCode(), match[1]);
                                // Trace: exact A goes to 0, then start B to sIdx 1, part C to p5 2
                                // and rest D to wIdx 3, giving A, B, C, D. A later exact E goes to
                                // 0, shifts them, and increments all four counters.
                                if (match[0].equals(0)) {
                                    // exact match ( put at head!! )
                                    matches.putAt(0, contact.label, contact);
                                    sIdx++;
                                    p5++;
                                    wIdx++;
                                    p1++;
                                } else if (match[0].equals(1)) {
                                    // start match ( put at start!! )
                                    matches.putAt(sIdx, contact.label, contact);
                                    p5++;
                                    wIdx++;
                                    p1++;
                                } else if (match[0].equals(2)) {
                                    // part match
                                    matches.putAt(p5, contact.label, contact);
                                    wIdx++;
                                    p1++;
                                } else if (match[0].equals(3)) {
                                    // rest match
                                    matches.putAt(wIdx, contact.label, contact);
                                    p1++;
                                } else {
                                    // Any other rank value is placed at p1, after all four ranked
                                    // groups, and no counter moves.
                                    matches.putAt(p1, contact.label, contact);
                                }
                                continue;
                            }
                        }

                        // Label search lowercases only the key, and the end is start plus the key
                        // length.
                        int sIdx2 = contact.label.indexOf(key.toLowerCase());
                        if (sIdx2 > -1) {
                            matches.put(contact.label, contact);
                            matchInfo.put(contact.hashCode(), new int[] { sIdx2,
                                    sIdx2 + key.length() });
                        }
                    }

                    results.values = matches;
                    results.count = matches.size();
                }
            }
            return results;
        }
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        super.publishResults(constraint, results);
        if (results.values != null) {
            listener3.onIndexedValue(results.count, results.values);
        }
    }

}
