/*
 * Filters an OrderedMap of contact entries by a search key, records where each hit matched, and
 * reports the result map to listener2 after the base class notifies its own listener. A key that
 * ResourceUtils.isNumber accepts searches the value of each item of a ContactList; any other key
 * searches entry names. Match ranges go into matchInfo keyed by the entry's hash code and are read
 * back with getMatchInfo. A longer key that extends the last one searches only the previous hits,
 * and filtering and publishing both lock on this filter.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public class MapFilter extends SimpleFilter {
    private OrderedMap source;
    private OrderedMap lastResults;
    private String lastKey;
    ContactList current;
    
    HashMap matchInfo = null;
    
    public ArrayList filtered = null;
    
    public int[] highlights = null;
    
    IndexedValueListener listener2 = null;
    public MapFilter(OrderedMap source, IndexedValueListener listener) {
        this.source = source;
        this.listener2 = listener;
    }
    
    /**
     * A lookup hits only when the int equals a stored entry's hashCode(), since performFiltering
     * keys matchInfo that way. It returns null once an empty query has dropped the map.
     */
    public synchronized Object getMatchInfo(int position) {
        return matchInfo != null ? matchInfo.get(position) : null;
    }
    
    /**
     * clear drops the map after emptying it. create then builds a fresh one if none remains, so
     * (false, true) keeps and empties the existing map.
     */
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

    public boolean hasKey() {
        return lastKey != null && lastKey.length() > 0;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        synchronized (this) {
            Logger2.logWarning("dialer", "search key in:" + constraint);
            // The per-search outputs filtered and highlights are reset before each run.
            if(filtered != null) {
                filtered.clear();
                filtered = null;
            }
            if(highlights != null) {
                highlights = null;
            }
            FilterResults results = new FilterResults();
            if (constraint == null || constraint.length() == 0) {
                lastKey = null;
                results.values = source;
                results.count = source.size();
                resetMatches(true, false);
            } else {
                resetMatches(false, true);

                // 1 is a plain substring search on name. 3 is chosen when
                // ResourceUtils.isNumber(key) is true.
                int algo = 1;
                String key = null;
                if(ResourceUtils.isNumber(key = constraint.toString())) {
                    algo = 3;
                }

                OrderedMap working = null;
                // Example: after "zh", the key "zha" reuses lastResults, while "zh" again or "ab"
                // scans source.
                if ( (lastResults != null) && (lastKey != null) && (key.length() > lastKey.length()) && (lastKey.equals(key.substring(0, lastKey.length())) )) {
                    working = lastResults;
                } else {
                    working = source;
                }

                // Move to the head or the tail....
                OrderedMap matches = new OrderedMap();
                StringBuffer buffer = new StringBuffer();
                // wInx counts exact hits and sInx counts exact plus start hits; they are the
                // insertion points for the ranked branch below.
                int wInx=0;
                int sInx=0;
                for(Object key2 : working.keyList()) {
                    LetterIndexItem entry = (LetterIndexItem) working.get(key2);
                    if(algo == 1) {
                        // Special matches by raw text matching;
                        int sIdx = entry.name.indexOf(key);
                        if (sIdx > -1) {
                            matches.putEntry(key2, entry);
                            // Range is [start, end). With name "Zhang" and key "an" it is {2,
                            // 4}.
                            matchInfo.put(entry.hashCode(), new int[] {sIdx, sIdx + key.length()});
                            continue;
                        }
                    }
                    if(algo == 2) {
                        buffer.setLength(0);
                        if (true == SegmentMatcher.match(
                                entry.getItems(), entry.name, key,
                                buffer)) {
                            ArrayList pair = new ArrayList();
                            int of = entry.name.indexOf(buffer.toString());
                            pair.add(of); // start position
                            pair.add(of + buffer.length()); // end position
                            matchInfo.put(entry.hashCode(), pair);

                            // Exact hits go to index 0, start hits to wInx and inner hits to sInx.
                            // After one exact and one start hit, wInx is 1 and sInx 2, so an inner
                            // hit lands at 2.
                            if (buffer.length() == entry.name.length()) {
                                // exact match ( put at head!! )
                                matches.putAt(0, key2, entry);
                                wInx++;
                                sInx++;
                            } else if (of == 0) {
                                // start match ( put at start!! )
                                matches.putAt(wInx, key2, entry);
                                sInx++;
                            } else {
                                // contain match
                                matches.putAt(sInx, key2, entry);
                            }
                            continue;
                        }
                    }
                    // Each value is read as a ContactList. The first item whose value contains the
                    // key records {item index, start, end}, and the break keeps one record per
                    // entry.
                    if(algo == 3) {
                        // Hit at least once!
                        current = (ContactList)working.get(key2);
                        if(current.items != null && current.items.size() > 0) {
                            for(int i = 0; i < current.items.size(); i++) {
                                int sIdx = current.items.get(i).value.indexOf(key);
                                if(sIdx > -1) {
                                    matches.putEntry(key2, current);
                                    matchInfo.put(entry.hashCode(), new int[] {i, sIdx, sIdx + key.length()});
                                    break;
                                }
                            }
                        }
                    }

                }

                // These are remembered only for non-empty keys, so the next longer key can narrow
                // from these matches.
                lastKey = key;
                lastResults = matches;

                results.values = matches;
                results.count = matches.size();
            }
            Logger2.logWarning("dialer", "search key out:" + constraint);
            return results;
        }
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        super.publishResults(constraint, results);
        synchronized (this) {
            if (results.values != null) {
                // Publishes only for the latest key; an empty query sets lastKey to null, so its
                // results always pass. The text is compared, so the search box's Editable passes as
                // a String does.
                if (lastKey == null || lastKey.contentEquals(constraint)) {
                    Logger2.logWarning("dialer", "search key send:" + constraint);
                    listener2.onIndexedValue(results.count, results.values);
                }
            }
        }
    }

}
