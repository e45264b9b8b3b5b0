package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.UiProperty;
import com.evsafen.voip.appUi.activity.UiRegister;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the account jobs: the name and password checks. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

	static String text(int id, Object... args) {
		return RuntimeEnvironment.getApplication().getString(id, args);
	}

	static String tryRegister(UiRegister register, String name, String password) {
		UiRegister.getUsernameEdit(register).setText(name);
		UiRegister.getPwdEdit(register).setText(password);
		register.findViewById(R.id.view_user_reg_button_reg).performClick();
		return register.getLoadingDialog(false).text;
	}

	@Test
	public void registerChecksTermsThenNameThenPasswordBeforeAnyRequest() {
		UiRegister register = Robolectric.buildActivity(UiRegister.class).setup().get();
		assertEquals(text(R.string.reg_read_server_check), tryRegister(register, "alice01", "secret1"));
		UiRegister.getReadInfoCheck(register).setChecked(true);
		assertEquals(text(R.string.reg_username_errotTip), tryRegister(register, "alice", "secret1"));
		assertEquals(text(R.string.pwd_input_min_count, ""), tryRegister(register, "alice01", "12345"));
		assertEquals(text(R.string.pwd_input_max, ""), tryRegister(register, "alice01", "1234567890123"));
		assertEquals(text(R.string.userpassword_var_username_error), tryRegister(register, "alice_01", "secret1"));
		assertEquals(text(R.string.userpassword_var_pwd_error), tryRegister(register, "alice01", "secret!"));
		assertTrue(UiRegister.getRegButton(register).isEnabled());
	}

	static String tryChange(UiProperty page, String oldPassword, String password) {
		((EditText) page.findViewById(R.id.user_update_pwd_1)).setText(oldPassword);
		((EditText) page.findViewById(R.id.user_update_pwd_2)).setText(password);
		page.findViewById(R.id.setting_child_ok).performClick();
		return page.getLoadingDialog(false).text;
	}

	@Test
	public void passwordChangeNeedsBothPasswordsDifferentAndOfSixToTwelveLettersOrDigits() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiProperty.class).putExtra("type", 1);
		UiProperty page = Robolectric.buildActivity(UiProperty.class, intent).setup().get();
		String newWord = text(R.string.update_pwd_input_pwd_new_char);
		assertEquals(text(R.string.update_pwd_input_old_tip), tryChange(page, "", "secret2"));
		assertEquals(text(R.string.update_pwd_input_new_tip), tryChange(page, "secret1", ""));
		assertEquals(text(R.string.userpassword_var_username_error), tryChange(page, "secret1", "secret 2"));
		assertEquals(text(R.string.update_pwd_input_compert_tip), tryChange(page, "secret1", "secret1"));
		assertEquals(text(R.string.pwd_input_min_count, newWord), tryChange(page, "secret1", "abc"));
		assertEquals(text(R.string.pwd_input_max, newWord), tryChange(page, "secret1", "abcdefghijklm"));
	}

}
