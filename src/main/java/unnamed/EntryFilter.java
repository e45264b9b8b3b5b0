/*
 * Filters an OrderedMap of CountryEntry values by a search key and passes the result to an
 * IndexedValueListener. performFiltering keeps the last key and its result map, so a longer key
 * that extends the previous one searches only the earlier hits. An empty key returns the whole
 * source, and publishResults forwards the count and map.
 */
package unnamed;

import android.widget.Filter;

import java.util.List;

public class EntryFilter extends Filter {
    private OrderedMap source;
    private OrderedMap lastResults;
    private String lastKey;
    OrderedMap matches = null;

    IndexedValueListener listener = null;
    
    public EntryFilter(OrderedMap source, IndexedValueListener listener) {
        this.source = source;
        this.listener = listener; 
    }

    /**
     * clear drops the map after emptying it. create then makes a fresh five-slot map only if none
     * is left, so (false, true) keeps and empties the existing one.
     */
    void resetMatches(boolean clear, boolean create) {
        if (matches != null) {
            matches.clear();
            if (clear)
                matches = null;
        }
        if (create && matches == null) {
            matches = new OrderedMap(5);
        }
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (constraint == null || constraint.length() == 0) {
            lastKey = null;
            results.values = source;
            results.count = source.size();
            resetMatches(true, false);
        } else {
            resetMatches(false, true);

            String key = null;
            key = constraint.toString();

            // narrow the previous results when the key only grew
            OrderedMap working = null;
            // Example: after "ch", the key "chi" searches lastResults, while "ab" or "ch" again
            // scans the whole source. An empty query nulls lastKey, which blocks reuse of the
            // older lastResults.
            if ( (lastResults != null) && (lastKey != null) && ((lastKey.length() + 1) <= key.length()) &&  lastKey.equals(key.substring(0, lastKey.length()) )) {
                working = lastResults;
            } else {
                working = source;
            }
            
            OrderedMap matches = new OrderedMap(5);
            for(String key2 : (List<String>) working.keyList()) {
                // The name is tested first, then the code. Both tests are case-sensitive, and an
                // entry is added once even if both contain the key.
                CountryEntry entry = (CountryEntry)working.get(key2);

                // Special matches by raw text matching;
                int sIdx = entry.name.indexOf(key);
                if (sIdx > -1) {
                    matches.putEntry(key2, entry);
                    continue;
                }
                
                sIdx = entry.code.indexOf(key);
                if (sIdx > -1) {
                    matches.putEntry(key2, entry);
                    continue;
                }
            }

            lastKey = key;
            lastResults = matches;
            
            results.values = matches;
            results.count = matches.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (listener != null) {
            listener.onIndexedValue(results.count, results.values);
        }
    }

}
