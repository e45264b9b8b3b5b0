/*
 * Runs the fast-dial page: a grid of numbered slots loaded from DialHelper that the user can fill
 * or clear. bindData finds the grid and creates the adapter before calling bindEvents, and the
 * listeners and handler all update that adapter. A tap opens a menu through
 * ContactItemClickListener2 and MenuActionListener. A picked contact returns through the activity
 * result callback to CallResultListener, and a typed one goes through showInputDialog and
 * InputDialogListener. Saves and clears reach the grid as messages to the handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.widget.layout.ScrollGridView;

public class FastCallView extends EntityPage {
	private ScrollGridView callList;
	private PhoneContact[] items;
	FastDialAdapter adapter;
	/**
	 * Slot number, counted from 1, chosen in the menu. It must be set before the picker starts,
	 * because CallResultListener reads it when the result comes back.
	 */
	int selectedIndex = 0;
	private Button backButton;
	/**
	 * Created with the page; InputDialogListener and MenuActionListener post grid updates to it.
	 */
	Handler handler = new FastCallHandler(this);

	public FastCallView(Context context, EntityActivity activity) {
		super(context, activity);
		setContentLayout(R.layout.ui_view_fast_call);
	}

	public void bindEvents() {
	    // Sets this page's listener as the activity's result callback, so results from the contact
	    // picker reach CallResultListener.
	    getEntityActivity().setResultCallback(new CallResultListener(this));
		this.callList.setOnItemClickListener(new ContactItemClickListener2(this));
	}

	public void showInputDialog(PhoneContact contact) {
		MessageDialog dialog = new MessageDialog(getEntityActivity());
		dialog.setTitle(R.string.ui_view_fash_call_select_menu_num_tip);
		dialog.setMessage(ResourceUtils.getString2(R.string.show_dialog_contact_delete));
		View view = LayoutInflater.from(getEntityActivity()).inflate(R.layout.ui_view_fashcall_input, null);
		EditText etNumber = (EditText) view.findViewById(R.id.ui_view_fash_call_dialog_num);
		EditText etName = (EditText) view.findViewById(R.id.ui_view_fash_call_dialog_name);
		etNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
		if (contact != null) {
		    if (!StringUtil.isEmpty(contact.m_showName))
		        etName.setText(contact.m_showName);
		    if (!StringUtil.isEmpty(contact.m_phoneNumber))
		        etNumber.setText(contact.m_phoneNumber);
		}
		// The contact carries the slot number; InputDialogListener ignores button clicks when the
		// dialog data is null.
		dialog.setData(contact);
		dialog.setContentView(view);
		// Keeps the dialog open after a click so invalid input can be corrected;
		// InputDialogListener cancels it only once the number passes its checks.
		dialog.setDismissOnClick(false);
		dialog.setButtonMode(ButtonType.ok_cancel, new InputDialogListener(this, etNumber, etName));
		dialog.show();
		ResourceUtils.showKeyboardDelayed((Context)getContext(), etNumber);
	}

	@Override
	public void bindData(Object data) {
	    backButton = (Button) findChild(R.id.view_title_back_button);
        backButton.setOnClickListener(new BackClickListener3(this));
		callList = (ScrollGridView) findChild(R.id.ui_view_fast_call_list);
		items = DialHelper.getFlashCalls();
		adapter = new FastDialAdapter(getEntityActivity(), items);
		callList.setAdapter(adapter);
		// Called last because callList and adapter must already exist.
		bindEvents();
	}

	@Override
	public void refreshData(Object data) {
	}
}
