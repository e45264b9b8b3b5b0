/*
 * Shows one contact. bindData reads the cid and ctype extras, fetches the record, fills in the
 * name, phone numbers, photo and detail lists, wires the buttons, then registers
 * ContactUpdateReceiver so later broadcasts can refresh parts of the page. refreshData undoes that
 * registration and recycles the photo bitmap. The detail lists and their views sit in package or
 * public fields so the receiver can replace a list and then call updateLineVisibility. Phone taps
 * go through PhoneActionListener, which calls back into dialNumber for the checked dial path.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.appUi.activity.EntityActivity;
import com.evsafen.voip.platform.BRExt;
import com.evsafen.voip.widget.CTE_LINE;
import com.evsafen.voip.widget.CTE_R;
import com.evsafen.voip.widget.layout.NumberLayout;

import java.util.ArrayList;

public class ContactInfoView extends EntityPage {

	private Button backButton;
	private Button editButton;
	private Button deleteButton;

	private TextView nameText;
	private NumberLayout phoneList;
	ImageView pictureView;

	/**
	 * Assigned only inside setupViews, so anything that uses it must run after setupViews.
	 */
	ContactSdk manager = null;
	public Intent intent2;
	public ContactList contact;
	public Boolean hasNumber = false;
	/**
	 * Contact id and type from the intent; ContactUpdateReceiver compares incoming broadcasts
	 * against both before touching the page.
	 */
	public long cid = 0;
	public String cname = "";
	public int ctype = 0;
	private Bitmap contactPhoto = null;

	public Boolean contactExists = false;

	public CTE_LINE emailLine;
	public CTE_LINE phoneLine;
	public CTE_LINE otherLine;

	public CTE_R emailList;
	public CTE_R imList;
	public CTE_R addressList;
	public CTE_R orgList;
	public CTE_R nicknameList;
	public CTE_R birthdayList;

	public MessageDialog dialog = null;
	public ImCallback imCallback = null;
	public IndexedValueListener numberCallback = null;

	public ArrayList emails;
	public ArrayList ims;
	public ArrayList addresses;
	public ArrayList orgs;
	public ArrayList nicknames;
	public ArrayList birthdays;

	public ContactUpdateReceiver contactReceiver;

	public ArrayList pendingItems = null;

	IndexedValueListener phoneListener = new PhoneActionListener(this);

	/**
	 * Shows the photo only if both the fetched bitmap and its rounded copy are valid; otherwise
	 * the image view keeps what it had. The rounded copy stays in contactPhoto so refreshData can
	 * recycle it.
	 */
	void loadPhoto(long cid) {
		contactPhoto = SdkLoader.getSdk().loadPhoto(cid);
		if (BitmapUtils.isInvalidBitmap(contactPhoto))
			return;
		contactPhoto = BitmapUtils.roundCorners(contactPhoto, 8.0f, true);
		if (!BitmapUtils.isInvalidBitmap(contactPhoto))
			pictureView.setImageBitmap(contactPhoto);
	}

	public ContactInfoView(Context activity, EntityActivity barActivity) {
		super(activity, barActivity);
		setContentLayout(R.layout.ui_view_show_contact_info);
	}

	@Override
	public void bindData(Object params) {
		// When login fails, nothing below runs and no receiver is registered, which is why
		// refreshData checks contactReceiver for null.
		if (!CallConfig.tryLoginOrFinish(this.getEntityActivity(), true, false))
			return;
		intent2 = this.getIntent();
		cid = intent2.getLongExtra("cid", 0);
		ctype = intent2.getIntExtra("ctype", 0);

		// May return null; setupViews then falls back to the empty-contact name and skips the
		// numbers and photo.
		contact = SyncManager.getInstance().getRecordByKey(ctype, cid);

		setupViews();
		setClickListeners();
		// Must come after setupViews, because that is where manager is assigned.
		contactExists = manager.contactExists(cid);

		contactReceiver = new ContactUpdateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BRExt.contactInfoName);
		this.getEntityActivity().registerReceiver(contactReceiver, filter);
	}

	@Override
	public void refreshData(Object params) {
		// Unregisters only if bindData got this far, and clears the field so a second call does
		// not unregister again, which Android rejects.
		if (contactReceiver != null) {
			this.getEntityActivity().unregisterReceiver(contactReceiver);
			contactReceiver = null;
		}
		if (contactPhoto != null)
			BitmapUtils.recycleBitmap(contactPhoto);
		contactPhoto = null;
	}

	/**
	 * Finds all views and loads UI contents.
	 */
	private void setupViews() {

		deleteButton = (Button) this.findChild(R.id.contact_delete_layout);
		pictureView = (ImageView) this.findChild(R.id.user_info_picture);
		backButton = (Button) this.findChild(R.id.view_title_back_button);
		editButton = (Button) this.findChild(R.id.edit_contact_button);

		nameText = (TextView) this.findChild(R.id.center_contact_name);
		phoneList = (NumberLayout) this.findChild(R.id.contact_phone_list);
		phoneList.selectable = false;
		phoneList.listener = phoneListener;

		if (contact != null)
			cname = contact.name;
		else
			cname = SdkLoader.getEmptyContactName();

		nameText.setText(cname);

		phoneList = (NumberLayout) this.findChild(R.id.contact_phone_list);
		phoneList.listener = phoneListener;

		// Numbers and photo need a found record, and the photo also needs a positive record id.
		if (contact != null) {
			checkPhoneNumbers();
			if (contact.id > 0)
				this.loadPhoto(contact.id);
		}

		emailList = (CTE_R) this.findChild(R.id.contact_email_list);
		imList = (CTE_R) this.findChild(R.id.contact_im_list);
		addressList = (CTE_R) this.findChild(R.id.contact_address_list);
		orgList = (CTE_R) this.findChild(R.id.contact_org_list);
		nicknameList = (CTE_R) this.findChild(R.id.contact_nickname_list);
		birthdayList = (CTE_R) this.findChild(R.id.contact_birthday_list);
		phoneLine = (CTE_LINE) this.findChild(R.id.contact_phone_list_line);
		phoneLine.setLeftTextResource(R.string.contact_edit_mobile_info);
		emailLine = (CTE_LINE) this.findChild(R.id.contact_email_list_line);
		emailLine.setLeftTextResource(R.string.contact_edit_mobile_email);
		otherLine = (CTE_LINE) this.findChild(R.id.contact_other_list_line);
		otherLine.setLeftTextResource(R.string.contact_edit_mobile_other);

		manager = SdkLoader.getSdk();

		// Detail lists are fetched by the intent's cid rather than by the record's id, and each
		// may be null or empty.
		emails = manager.getEmails(cid);
		addresses = manager.getAddresses(cid);
		orgs = manager.getOrganizations(cid);
		birthdays = manager.getBirthdays(cid);
		ims = manager.getIms(cid);
		nicknames = manager.getNicknames(cid);

		// The second argument is a per-list code; ContactUpdateReceiver passes the same codes when
		// it refreshes a single list.
		emailList.setContactList(emails, 2);
		imList.setContactList(ims, 3);
		addressList.setContactList(addresses, 4);
		orgList.setContactList(orgs, 5);
		nicknameList.setContactList(nicknames, 6);
		birthdayList.setContactList(birthdays, 7);

		updateLineVisibility();
	}

	private void setClickListeners() {
		ContactButtonClickListener listener = new ContactButtonClickListener(this);
		deleteButton.setOnClickListener(listener);
		editButton.setOnClickListener(listener);
		backButton.setOnClickListener(listener);
	}

	public void dialNumber(String numberToCall) {
		// Only numbers that isChineseMobile accepts are dialed; any other number shows an error
		// dialog.
		if (PhoneNumbers.isChineseMobile(numberToCall)) {
			DialHelper.callNumber(this.getEntityActivity(), numberToCall);
		} else {
			showDialog(ResourceUtils.getString2(R.string.phone_number_select_error));
		}
	}

	/**
	 * Needs a non-null contact. The items are handed to the phone list first, even when null or
	 * empty, then hasNumber becomes true at the first item that passes isChineseMobile. For
	 * example, items whose values fail, pass gives true on the second.
	 */
	public void checkPhoneNumbers() {
		phoneList.setNumbers(contact.items, null);
		if (contact.items == null || contact.items.size() <= 0) {
			hasNumber = false;
			return;
		}
		for (ContactItem2 item : contact.items) {
			if (!PhoneNumbers.isChineseMobile(item.value))
				continue;
			hasNumber = true;
			return;
		}
		hasNumber = false;
	}

	public void showDialog(String message) {
		MessageDialog dialog = this.getEntityActivity().getMenuDialog();
		dialog.setIconType(MessageType.Logo);
		dialog.setTitle(R.string.diao_title_string);
		dialog.setMessage(message);
		dialog.setButtonMode(ButtonType.ok, null);
		dialog.show();
	}

	public void showDeleteConfirm() {
		MessageDialog dialog = this.getEntityActivity().getMenuDialog();
		dialog.setIconType(MessageType.Logo);
		dialog.setTitle(R.string.diao_title_string);
		dialog.setMessage(ResourceUtils.getString2(R.string.show_dialog_contact_delete));
		// The OK/cancel choice is handled by DeleteConfirmListener2, which removes the contact and
		// closes the page.
		dialog.setButtonMode(ButtonType.ok_cancel, new DeleteConfirmListener2(this));
		dialog.show();
	}

	/**
	 * Looks the record up by id alone. If it is gone, the page is left as it was. The nameText
	 * check covers a call that arrives before setupViews.
	 */
	final void reloadContact() {
		contact = SyncManager.getInstance().getRecordById(cid);
		if (contact == null)
			return;
		if (nameText != null) {
			cname = contact.name;
			nameText.setText(cname);
		}
		checkPhoneNumbers();
	}

	/**
	 * The email header shows only for a non-empty email list. The "other" header shows if any one
	 * of the five other lists is non-empty, and hides only when all are null or empty.
	 */
	void updateLineVisibility() {
		if (emails == null || emails.size() < 1)
			emailLine.setVisibility(View.GONE);
		else
			emailLine.setVisibility(View.VISIBLE);

		if (ims != null && ims.size() > 0) {
			otherLine.setVisibility(View.VISIBLE);
		} else if (addresses != null && addresses.size() > 0) {
			otherLine.setVisibility(View.VISIBLE);
		} else if (orgs != null && orgs.size() > 0) {
			otherLine.setVisibility(View.VISIBLE);
		} else if (nicknames != null && nicknames.size() > 0) {
			otherLine.setVisibility(View.VISIBLE);
		} else if (birthdays != null && birthdays.size() > 0) {
			otherLine.setVisibility(View.VISIBLE);
		} else {
			otherLine.setVisibility(View.GONE);
		}
	}

	/**
	 * Type 0 opens the full editor. Types 1 and 2 open the SIM editor with the name and, for type
	 * 1 only, the first non-null item's value as the phone. For example, ctype 2 always passes an
	 * empty phone. Any other type does nothing.
	 */
	public void openEditor() {

		if (ctype == 0) {
			Intent intent = IntentFactory.buildContactIntentWithType(ctype, this.cid, 1);
			ViewLauncher.startView(ViewType.VContactEdit, this.getEntityActivity(), intent);
		} else if (ctype == 1 || ctype == 2) {
			String phone = "";
			if (ctype == 1 && contact != null) {
				ArrayList<ContactItem2> items = contact.items;
				if (items != null && items.size() > 0) {
					for (ContactItem2 item : items) {
						if (item == null)
							continue;
						phone = item.value;
						break;
					}
				}
			}
			Intent intent = IntentFactory.buildSimIntent(this.cid, ctype, cname, phone);
			ViewLauncher.startView(ViewType.VSimContactEdit, this.getEntityActivity(), intent);
		}
	}
}
