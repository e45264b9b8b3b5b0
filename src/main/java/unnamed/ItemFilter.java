/*
 * Filters a list of ContactSnapshot objects by a typed key and ranks the hits for an
 * IndexedValueListener. The source list comes from SyncManager's pendingList when none was given
 * or after requestReset(). performFiltering first tries SegmentMatcher on each contact's items and
 * name, placing exact, start and inner hits in that order; if that fails, it tests label by
 * substring and appends those hits. Highlight ranges are written into each contact's payload and
 * extra. Filtering, which runs off the UI thread, and publishing both lock on this filter.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

public class ItemFilter extends Filter {
    private ArrayList source;
    ArrayList lastResults;
    ArrayList matches;
    private CharSequence lastConstraint;
    
    IndexedValueListener listener = null;
    
    public int[] highlights = null;
    
    public ItemFilter(ArrayList source, IndexedValueListener listener) {
        this.listener = listener;
        this.source = source;
    }
    
    int startCount = 0;
    int exactCount = 0;
    int containsCount = 0;
    int prefixCount = 0;
    int otherCount = 0;
    
    private int resetPending = 0;
    
    /**
     * Sets a flag that the next performFiltering reads under the lock; that run reloads source and
     * clears the flag.
     */
    public void requestReset() {
        resetPending = 1;
    }
    
    void resetCounters() {
        exactCount = 0;
        startCount = 0;
        containsCount = 0;
        prefixCount = 0;
        otherCount = 0;
    }
    
    public CharSequence getConstraint() {
        return lastConstraint;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        synchronized (this) {
            if(highlights != null) {
                highlights = null;
            }
            FilterResults results = new FilterResults();
            if(source == null || resetPending == 1) {
                source = SyncManager.getInstance().pendingList;
                if(resetPending == 1) {
                    resetPending = 0;
                }
            }

            if (constraint != null && constraint.length() != 0) {
                lastConstraint = constraint;
                String calledNumber = constraint.toString();
                int size = 0;

                ArrayList working = null;

                if ((lastResults != null) && (lastConstraint != null)
                        && calledNumber.length() > lastConstraint.length()
                        && lastConstraint.equals(calledNumber
                                .substring(0, lastConstraint.length()))) {
                    working = lastResults;
                } else {
                    working = source;
                }
                size = working.size();

                resetCounters();

                matches = new ArrayList(size / 2);
                StringBuffer matchedDigits = new StringBuffer();
                for (int i = 0; i < size; i++) {
                    ContactSnapshot contact = (ContactSnapshot) working.get(i);
                    if (contact == null) {
                        continue;
                    }
                    // Each visited contact's highlight fields are cleared first, so ranges from a
                    // previous key do not stay on contacts that no longer match.
                    contact.payload = null;
                    contact.extra = null;
                    matchedDigits.setLength(0);
                    // ======================== 号码 ========================

                    if (true == SegmentMatcher.match(
                            contact.getItems(), contact.name, calledNumber,
                            matchedDigits)) {
                        // For a SegmentMatcher hit, payload holds [start, end) of the matched text
                        // in name: name "13800" with matched "380" gives [1, 4].
                        ArrayList pair = new ArrayList();
                        int of = contact.name.indexOf(matchedDigits.toString());
                        pair.add(of); // start position
                        pair.add(of + matchedDigits.length()); // end position
                        contact.payload = pair;
                        // Exact hits are inserted at exactCount, start hits at prefixCount right
                        // after them, and inner hits at containsCount. After one exact and two
                        // start hits, an inner hit lands at index 3, and the later start hit sits
                        // before the earlier one.
                        if (matchedDigits.length() == contact.name.length()) {
                            // exact match ( put at head!! )
                            matches.add(exactCount, contact);
                            exactCount++;
                            prefixCount++;
                            containsCount++;
                            startCount++;
                        } else if (of == 0) {
                            // start match ( put at start!! )
                            matches.add(prefixCount, contact);
                            containsCount++;
                            startCount++;
                        } else {
                            // contain match
                            matches.add(containsCount, contact);
                            startCount++;
                        }
                    } else if (contact.label.indexOf(
                            calledNumber.toLowerCase()) > -1) {
                        // ======================== 名字 ========================

                        // content match...
                        int idx = contact.label.indexOf(calledNumber.toLowerCase());
                        // For a label hit, payload is the start index and extra the end. The key
                        // is lowercased, but label is searched as stored.
                        contact.payload = idx;
                        contact.extra = idx + calledNumber.length();
                        matches.add(contact);
                    }
                }
                results.values = matches;
                results.count = matches.size();
            } else {
                results.values = source;
                results.count = source.size();
                // An empty or null key returns the whole source and drops the cached results.
                lastConstraint = constraint;
                lastResults = null;
                matches = null;
            }
            return results;
        }
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        synchronized (this) {
            if (results.values != null) {
                // Results whose constraint differs from the latest one are dropped. Accepted
                // values become lastResults for the next narrowing check.
                if (lastConstraint == null || lastConstraint.equals(constraint)) {
                    lastResults = (ArrayList) results.values;
                    results.values = lastResults;
                    results.count = lastResults.size();
                    listener.onIndexedValue(results.count, results.values);
                }
            }
        }
    }

}
