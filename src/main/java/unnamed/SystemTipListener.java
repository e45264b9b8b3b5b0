/*
 * Receives ok or cancel from a SystemTipDialog. The dialog cancels itself after this returns.
 */
package unnamed;

public interface SystemTipListener
{
	void onTipAction(ActionChoice choice, SystemTipDialog dialog);
}
