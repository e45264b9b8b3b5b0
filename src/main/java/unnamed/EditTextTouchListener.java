package unnamed;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

final class EditTextTouchListener implements View.OnTouchListener {
	final EditText editText;

	EditTextTouchListener(EditText editText) {
		this.editText = editText;
	}

	/**
	 * Clearing the input type for the duration of the touch lets the touch move the cursor without
	 * opening the soft keyboard. The original type is then restored.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int inType = editText.getInputType(); // backup the input type
		editText.setInputType(InputType.TYPE_NULL); // disable soft input
		editText.onTouchEvent(event); // let the view handle the touch
		editText.setInputType(inType); // restore input type
		return true; // consume touch event
	}
}
