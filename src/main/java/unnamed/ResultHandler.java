/*
 * On a message dialog's OK choice, calls ActivityStack finishAllExcept(true) and then registers
 * the login check; other choices do nothing.
 */
package unnamed;

public final class ResultHandler implements MessageDialogListener {
	@Override
	public void onButtonClick(ActionChoice choice,
			MessageDialog dialog, Object input, Object tag) {
		if (choice.equals(ActionChoice.ok)) {
			ActivityStack.getInstance().finishAllExcept(true);
			AppBootstrap.registerLoginCheck();
		}
	}
}
