/*
 * Holds one shared constant, EMPTY, whose value is null rather than a string.
 */
package unnamed;

public class DefaultValues {
	public static final String EMPTY=null;
}
