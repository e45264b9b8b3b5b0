package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Keeps a card number or PIN input as digits in groups of four joined by "-", shows the container
 * (the clear button) while there is text, and reports each new value.
 */
public abstract class DigitInputWatcher implements TextWatcher {
	final EditText input;
	final View container;
	/** Index of the pay type whose input this is. */
	public int index;
	/** true for the card number, false for the PIN. */
	public boolean isNumberInput;
	boolean formatting = false;

	public DigitInputWatcher(EditText input, View container) {
		this.input = input;
		this.container = container;
	}

	public EditText getInputView() {
		return input;
	}

	public abstract void onDigitsChanged(DigitInputWatcher digitWatcher);

	public abstract void onValueChanged(DigitInputWatcher digitWatcher, String value);

	// "12345" gives "1234-5"
	static String group(CharSequence text) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < '0' || c > '9')
				continue;
			if (sb.length() % 5 == 4)
				sb.append('-');
			sb.append(c);
		}
		return sb.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatting)
			return;
		String value = group(s);
		if (!value.equals(s.toString())) {
			formatting = true;
			input.setText(value);
			input.setSelection(input.getText().length());
			formatting = false;
		}
		if (container != null)
			container.setVisibility(value.length() > 0 ? View.VISIBLE : View.GONE);
		onValueChanged(this, value);
		onDigitsChanged(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
