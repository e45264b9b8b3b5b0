/*
 * Enumerates six message kinds, Error through None.
 */
package unnamed;

public enum MessageType {
	Error,
	General,
	Warning,
	LoadIng,
	Logo,
	None;
}
