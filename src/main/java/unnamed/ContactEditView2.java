/*
 * Edits one SIM card contact's name and number. bindData reads four extras from the launching
 * intent: the contact id, the original SIM name and number, and a type code. It then binds the
 * layout's views and wires the back and save buttons. The save listener reads this page's public
 * fields directly. refreshData does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;

public class ContactEditView2 extends EntityPage {
	
	private Button backButton;
	public Button saveButton;
	public EditText nameInput; // SIM contact name
	public EditText numberInput; // SIM contact number
	/**
	 * Stays 0 until bindData reads the "conid" extra.
	 */
	public long contactId = 0;
	public String simName, simNumber; //-------- intent attachments ----------//
	/**
	 * Record type used with contactId as the lookup key; an intent value of 0 is replaced by 1.
	 */
	public int model = 0;
	ContactSdk contactManager = null;

	public ContactEditView2(Context context, EntityActivity activity) {
		super(context, activity);
		inflateView(R.layout.ui_view_simcard_contact_edit);
	}

	private void bindViews() {
		backButton = (Button) findChild(R.id.view_title_back_button);
		saveButton = (Button) findChild(R.id.edit_contact_btn_save);
		nameInput = (EditText) findChild(R.id.edit_contact_name_input);
		numberInput = (EditText) findChild(R.id.edit_contact_num_input);
		// Each field is prefilled only when the intent supplied a non-empty value, with the cursor
		// placed after the last character.
		if (!StringUtil.isEmpty(simName)) {
			nameInput.setText(simName);
			nameInput.setSelection(simName.length());
		}
		if (!StringUtil.isEmpty(simNumber)) {
			numberInput.setText(simNumber);
			numberInput.setSelection(simNumber.length());
		}
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(new BackClickListener5(this));
		saveButton.setOnClickListener(new SimContactSaveClickListener(this));
	}

	@Override
	public void bindData(Object arg0) {
		Intent intent = getIntent();
		contactId = intent.getLongExtra("conid", 0L);
		simName = intent.getStringExtra("sim_name");
		simNumber = intent.getStringExtra("sim_number");
		model = intent.getIntExtra("type", 0);
		contactManager = SdkLoader.getSdk();
		// A missing "type" extra reads as 0 and so also becomes 1.
		if (model == 0) {
			model = 1;
		}
		// Views are bound after the extras are read because bindViews prefills from simName and
		// simNumber; listeners come after, once the buttons exist.
		bindViews();
		bindListeners();
	}

	@Override
	public void refreshData(Object arg0) {
	}
}
