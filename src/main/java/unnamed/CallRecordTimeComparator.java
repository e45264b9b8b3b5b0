/*
 * Orders CallRecord2 entries by date, newest first, using the sign of the millisecond difference
 * rather than casting it to int, so large gaps can't overflow.
 */
package unnamed;

import java.util.Comparator;

class CallRecordTimeComparator implements Comparator
{
    final CallRecordStore store;

    CallRecordTimeComparator(CallRecordStore _store)
    {
        store = _store;
    }

    public int compareByDate(CallRecord2 c1, CallRecord2 c2)
    {
        long diff = c1.date.getTime() - c2.date.getTime();

        return diff > 0 ? -1 : (diff < 0 ? 1 : 0);
    }

    @Override
    public int compare(Object lhs, Object rhs)
    {
        return compareByDate((CallRecord2) lhs, (CallRecord2) rhs);
    }
}
