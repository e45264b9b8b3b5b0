package unnamed;

/**
 * The cache slot that SyncManager keeps for the contact store.
 */
public class RecordCache {
}
