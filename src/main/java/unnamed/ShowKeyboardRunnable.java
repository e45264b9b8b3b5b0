/*
 * When run, toggles the soft keyboard through the stored context's input method service;
 * ResourceUtils posts it with a delay.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable implements Runnable {
	final Context context;

	ShowKeyboardRunnable(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		InputMethodManager lInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		lInputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
