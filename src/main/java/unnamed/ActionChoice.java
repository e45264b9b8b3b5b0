/*
 * Enumerates four action outcomes: ok, cancel, retry and set.
 */
package unnamed;

public enum ActionChoice {
	ok,
	cancel,
	retry,
	set;
}
