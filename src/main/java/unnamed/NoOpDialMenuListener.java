/*
 * Ignores every button click; startCalling uses it for its OK-only dialog.
 */
package unnamed;

final class NoOpDialMenuListener implements MessageDialogListener {

	@Override
	public void onButtonClick(ActionChoice choice, MessageDialog dialog,
			Object data, Object extra) {
	}

}
