package unnamed;

import android.view.MotionEvent;
import android.view.View;

class ContactTouchListener2 implements android.view.View.OnTouchListener
{
  final ContactSelectView2 owner;
  ContactTouchListener2(ContactSelectView2 view)
  {
    super();
    this.owner = view;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // The keyboard hides on the first touch. Returning false lets the list
    // still handle the gesture.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      this.owner.topBar.hideKeyboard();
    }
    return false;
  }
}
