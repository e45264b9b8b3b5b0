/*
 * Orders ServerState entries by ascending latency, so sorting puts the fastest server first.
 */
package unnamed;

import java.util.Comparator;

class LatencyComparator implements Comparator {
    final ServerList owner;

    LatencyComparator(ServerList list) {
        super();
        owner = list;
    }

    public int compareLatency(ServerState left, ServerState right) {
        if (left.latency == right.latency) {
            return 0;
        }
        // Only the sign of the difference is returned, because the long difference may not fit in
        // the int result.
        return left.latency - right.latency <= 0 ? -1 : 1;
    }

    public int compare(Object a, Object b) {
        return this.compareLatency((ServerState) a, (ServerState) b);
    }
}
