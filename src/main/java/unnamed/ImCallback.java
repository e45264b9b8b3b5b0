package unnamed;

/**
 * The type of the contact page's IM callback slot, which nothing fills.
 */
public interface ImCallback {
}
