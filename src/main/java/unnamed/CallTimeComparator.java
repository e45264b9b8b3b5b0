/*
 * Orders call-log entries newest first for sortByTime.
 */
package unnamed;

import java.util.Comparator;

class CallTimeComparator implements Comparator {
    final CallLogInfoView view;

    CallTimeComparator(CallLogInfoView view) {
        this.view = view;
    }

    //降序排序
    public int compareByTime(CallLogEntry obj1, CallLogEntry obj2) {
        int result1 = 0;
        // The sign of the date difference maps to -1, 0 or 1 instead of being cast to int, so
        // large gaps cannot overflow. A later obj1 gives -1 and sorts first.
        long temp = obj1.date.getTime() - obj2.date.getTime();
        if (temp > 0) {
            result1 = -1;
        } else if (temp < 0) {
            result1 = 1;
        }
        return result1;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByTime((CallLogEntry) obj1, (CallLogEntry) obj2);
    }
}
