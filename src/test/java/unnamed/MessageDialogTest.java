package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageDialogTest {
	private final List<ActionChoice> choices = new ArrayList<ActionChoice>();
	private MessageDialog dialog;

	@Before
	public void showDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new MessageDialog(activity);
		dialog.setData("payload");
		dialog.setButtonMode(ButtonType.ok_cancel, new MessageDialogListener() {
			@Override
			public void onButtonClick(ActionChoice choice, MessageDialog sender, Object arg1, Object arg2) {
				assertSame("payload", sender.getData());
				choices.add(choice);
			}
		});
		dialog.setCallbackOnCancel(true);
		dialog.show();
	}

	@Test
	public void backKeyCancelReachesTheListenerAsCancel() {
		dialog.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, choices.size());
		assertEquals(ActionChoice.cancel, choices.get(0));
	}
}
