package unnamed;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call-rate table with its search and country picker, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TariffTest extends PaymentTestBase {

	@Test
	public void ratesAreSearchedByCodeAndByPickedCountry() throws Exception {
		Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
		ViewLauncher.startView(ViewType.VQueryTariffTable, settings, null);
		final EntityActivity page = Robolectric.buildActivity(EntityActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) page.findViewById(R.id.view_call_select_list);
		waitFor("rates listed", () -> list.getAdapter().getCount() == 8);

		((EditText) page.findViewById(R.id.view_call_tarffe_search)).setText("85");
		waitFor("searched", () -> list.getAdapter().getCount() == 2);

		page.findViewById(R.id.view_title_go_button).performClick();
		Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("num", "1"));
		waitFor("picked", () -> list.getAdapter().getCount() == 1);
		assertEquals("+1", ((ShareInfo) list.getAdapter().getItem(0)).title);
	}
}
