package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ColorUtilsTest {

	@Test
	public void parsesColorsAndFallsBackOnBadText() {
		assertEquals(Color.RED, ColorUtils.parseColor("#ff0000"));
		assertEquals(Color.BLACK, ColorUtils.parseColor("red-ish"));
		assertEquals(Color.BLUE, ColorUtils.parseColor(null, Color.BLUE));
	}

	@Test
	public void pressedAndFocusedTakeThePressedColor() {
		ColorStateList list = ColorUtils.createColorStateList(Color.WHITE, Color.GREEN);
		assertEquals(Color.GREEN, list.getColorForState(new int[] { android.R.attr.state_pressed }, 0));
		assertEquals(Color.GREEN, list.getColorForState(new int[] { android.R.attr.state_focused }, 0));
		assertEquals(Color.WHITE, list.getColorForState(new int[] { android.R.attr.state_enabled }, 0));
	}
}
