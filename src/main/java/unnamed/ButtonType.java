/*
 * Enumerates four button choices: ok, cancel, ok_cancel and None.
 */
package unnamed;

public enum ButtonType {
	ok,
	cancel,
	ok_cancel,
	None;
}
