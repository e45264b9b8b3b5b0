package com.melvoto.library.phonesdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AddressField;
import unnamed.AppBootstrap;
import unnamed.BirthdayField;
import unnamed.ContactField;
import unnamed.ContactItem2;
import unnamed.ContactList;
import unnamed.EmailField;
import unnamed.NicknameField;
import unnamed.OrderedMap;
import unnamed.SdkLoader;
import unnamed.SimContacts;
import unnamed.StringUtil;
import unnamed.TrackerHolder;
import unnamed.UrlField;
import unnamed.UserNameField;

/**
 * Contact access through ContactsContract: one raw contact per contact, its fields in Data rows.
 * The type labels are the ones of SDK_3, whose type codes ContactsContract keeps; IM rows carry
 * their protocol as the kind.
 */
public class SDK_5 extends SDK_3 {

	private ContentResolver resolver() {
		return AppBootstrap.app.getContentResolver();
	}

	@Override
	public Uri getContentUri() {
		return RawContacts.CONTENT_URI;
	}

	@Override
	public int getContactCount() {
		Cursor cursor = resolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
				RawContacts.DELETED + "=0", null, null);
		int count = cursor != null ? cursor.getCount() : 0;
		TrackerHolder.closeQuietly(cursor);
		return count;
	}

	/**
	 * The device's contacts with their numbers, then the SIM's.
	 */
	@Override
	public OrderedMap getContactData() {
		OrderedMap map = new OrderedMap();
		Cursor cursor = resolver().query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID},
				RawContacts.DELETED + "=0", null, RawContacts._ID);
		if (cursor != null) {
			OrderedMap byId = new OrderedMap(cursor.getCount());
			while (cursor.moveToNext()) {
				ContactList contact = new ContactList(true);
				contact.id = cursor.getLong(0);
				byId.put(contact.id, contact);
			}
			TrackerHolder.closeQuietly(cursor);
			cursor = resolver().query(Data.CONTENT_URI, new String[]{Data.RAW_CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3},
					Data.MIMETYPE + " IN (?,?)", new String[]{StructuredName.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE}, Data._ID);
			while (cursor != null && cursor.moveToNext()) {
				ContactList contact = (ContactList) byId.get(cursor.getLong(0));
				if (contact == null) continue;
				if (StructuredName.CONTENT_ITEM_TYPE.equals(cursor.getString(1))) {
					contact.name = cursor.getString(2);
				} else {
					addPhone(contact, cursor.getString(2), cursor.getInt(3), cursor.getString(4));
				}
			}
			TrackerHolder.closeQuietly(cursor);
			for (int i = 0; i < byId.size(); i++) {
				ContactList contact = (ContactList) byId.getAt(i);
				if (StringUtil.isEmpty(contact.name)) {
					contact.name = contact.size() > 0 ? contact.getValueAt(0) : SdkLoader.getEmptyContactName();
				}
				map.putEntry(contact.getIndexText(), contact);
			}
		}
		OrderedMap simMap = SimContacts.loadContacts(true);
		if (simMap != null) map.addAll(simMap);
		return map;
	}

	/**
	 * Numbers are kept without "-" and spaces, as SDK_3 keeps them.
	 */
	private void addPhone(ContactList contact, String number, int kind, String label) {
		number = StringUtil.replace(number, "-", "");
		if (!StringUtil.isEmpty(number)) {
			contact.addItem(new ContactItem2(number.replace(" ", ""), kind, kind == Phone.TYPE_CUSTOM ? label : null));
		}
	}

	@Override
	public ContactList getContact(long id, boolean withPhones) {
		if (!contactExists(id)) return null;
		ContactList contact = new ContactList(true);
		contact.id = id;
		Cursor cursor = resolver().query(Data.CONTENT_URI, new String[]{Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3},
				Data.RAW_CONTACT_ID + "=?", new String[]{String.valueOf(id)}, Data._ID);
		while (cursor != null && cursor.moveToNext()) {
			if (StructuredName.CONTENT_ITEM_TYPE.equals(cursor.getString(0))) {
				contact.name = cursor.getString(1);
			} else if (withPhones && Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(0))) {
				addPhone(contact, cursor.getString(1), cursor.getInt(2), cursor.getString(3));
			}
		}
		TrackerHolder.closeQuietly(cursor);
		return contact;
	}

	/**
	 * Whether the contact is on the phone (the contact page asks this when it opens).
	 */
	@Override
	public Boolean contactExists(Long id) {
		Cursor cursor = resolver().query(ContentUris.withAppendedId(RawContacts.CONTENT_URI, id),
				new String[]{RawContacts._ID}, RawContacts.DELETED + "=0", null, null);
		boolean found = cursor != null && cursor.getCount() > 0;
		TrackerHolder.closeQuietly(cursor);
		return found;
	}

	@Override
	public Long addContact(String name, ArrayList phones) {
		try {
			long id = ContentUris.parseId(resolver().insert(RawContacts.CONTENT_URI, new ContentValues()));
			updateContact(id, name, phones, 0);
			return id;
		} catch (Exception e) {
			e.printStackTrace();
			return 0L;
		}
	}

	@Override
	public Long addContact(String name, ContactItem2 phone1, ContactItem2 phone2) {
		ArrayList phones = new ArrayList(2);
		if (phone1 != null) phones.add(phone1);
		if (phone2 != null) phones.add(phone2);
		return addContact(name, phones);
	}

	/**
	 * Type 0 writes the name and the numbers, 1 the name only and 2 the numbers only.
	 */
	@Override
	public boolean updateContact(Long id, String name, ArrayList phones, int oprType) {
		try {
			if (oprType != 2) {
				ArrayList names = new ArrayList(1);
				names.add(new ContactField(0, null, name != null ? name : ""));
				replaceRows(id, StructuredName.CONTENT_ITEM_TYPE, names);
			}
			if (oprType != 1) replaceRows(id, Phone.CONTENT_ITEM_TYPE, phones);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Deletes the contact's rows of one kind and writes the list in their place.
	 */
	private boolean replaceRows(long id, String mimeType, ArrayList fields) {
		resolver().delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[]{String.valueOf(id), mimeType});
		boolean im = Im.CONTENT_ITEM_TYPE.equals(mimeType);
		for (int i = 0; fields != null && i < fields.size(); i++) {
			ContactField field = (ContactField) fields.get(i);
			ContentValues values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, id);
			values.put(Data.MIMETYPE, mimeType);
			values.put(Data.DATA1, field.value);
			if (!StructuredName.CONTENT_ITEM_TYPE.equals(mimeType)) {
				values.put(im ? Im.PROTOCOL : Data.DATA2, Event.CONTENT_ITEM_TYPE.equals(mimeType) ? Event.TYPE_BIRTHDAY : field.kind);
			}
			values.put(im ? Im.CUSTOM_PROTOCOL : Data.DATA3, field.label);
			resolver().insert(Data.CONTENT_URI, values);
		}
		return true;
	}

	private ArrayList readRows(long id, String mimeType) {
		ArrayList list = new ArrayList();
		boolean im = Im.CONTENT_ITEM_TYPE.equals(mimeType);
		Cursor cursor = resolver().query(Data.CONTENT_URI,
				new String[]{Data.DATA1, im ? Im.PROTOCOL : Data.DATA2, im ? Im.CUSTOM_PROTOCOL : Data.DATA3},
				Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?", new String[]{String.valueOf(id), mimeType}, Data._ID);
		while (cursor != null && cursor.moveToNext()) {
			String value = cursor.getString(0);
			int kind = cursor.getInt(1);
			String label = cursor.getString(2);
			if (Email.CONTENT_ITEM_TYPE.equals(mimeType)) list.add(new EmailField(kind, label, value));
			else if (StructuredPostal.CONTENT_ITEM_TYPE.equals(mimeType)) list.add(new UserNameField(kind, label, value));
			else if (Organization.CONTENT_ITEM_TYPE.equals(mimeType)) list.add(new AddressField(kind, label, value));
			else if (Event.CONTENT_ITEM_TYPE.equals(mimeType)) list.add(new BirthdayField(value));
			else if (im) list.add(new UrlField(kind, label, value));
			else list.add(new NicknameField(kind, label, value));
		}
		TrackerHolder.closeQuietly(cursor);
		return list;
	}

	/** Emails. */
	@Override
	public ArrayList getEmails(long id) {
		return readRows(id, Email.CONTENT_ITEM_TYPE);
	}

	/** Postal addresses. */
	@Override
	public ArrayList getAddresses(long id) {
		return readRows(id, StructuredPostal.CONTENT_ITEM_TYPE);
	}

	/** Organisations. */
	@Override
	public ArrayList getOrganizations(long id) {
		return readRows(id, Organization.CONTENT_ITEM_TYPE);
	}

	/** Birthdays. */
	@Override
	public ArrayList getBirthdays(long id) {
		return readRows(id, Event.CONTENT_ITEM_TYPE);
	}

	/** Instant messaging accounts. */
	@Override
	public ArrayList getIms(long id) {
		return readRows(id, Im.CONTENT_ITEM_TYPE);
	}

	/** Nicknames. */
	@Override
	public ArrayList getNicknames(long id) {
		return readRows(id, Nickname.CONTENT_ITEM_TYPE);
	}

	/** Writes the emails. */
	@Override
	public boolean setEmails(Long id, ArrayList emails) {
		return replaceRows(id, Email.CONTENT_ITEM_TYPE, emails);
	}

	/** Writes the postal addresses. */
	@Override
	public boolean setAddresses(Long id, ArrayList addresses) {
		return replaceRows(id, StructuredPostal.CONTENT_ITEM_TYPE, addresses);
	}

	/** Writes the organisations. */
	@Override
	public boolean setOrganizations(Long id, ArrayList orgs) {
		return replaceRows(id, Organization.CONTENT_ITEM_TYPE, orgs);
	}

	/** Writes the birthdays. */
	@Override
	public Boolean setBirthdays(ArrayList birthdays, long id) {
		return replaceRows(id, Event.CONTENT_ITEM_TYPE, birthdays);
	}

	/** Writes the instant messaging accounts. */
	@Override
	public Boolean setIms(ArrayList ims, long id) {
		return replaceRows(id, Im.CONTENT_ITEM_TYPE, ims);
	}

	/** Writes the nicknames. */
	@Override
	public Boolean setNicknames(ArrayList nicknames, long id) {
		return replaceRows(id, Nickname.CONTENT_ITEM_TYPE, nicknames);
	}

	/** The instant messaging protocol's name. */
	@Override
	public String getImProtocolLabel(int protocol) {
		return Im.getProtocolLabel(AppBootstrap.app.getResources(), protocol, null).toString();
	}

	/** The instant messaging protocols. */
	@Override
	public LinkedHashMap getImProtocols() {
		LinkedHashMap protocols = new LinkedHashMap(9);
		for (int protocol = Im.PROTOCOL_AIM; protocol <= Im.PROTOCOL_JABBER; protocol++) {
			protocols.put(protocol, getImProtocolLabel(protocol));
		}
		protocols.put(Im.PROTOCOL_CUSTOM, getImProtocolLabel(Im.PROTOCOL_CUSTOM));
		return protocols;
	}

	@Override
	public Bitmap loadPhoto(Long id) {
		Bitmap photo = null;
		Cursor cursor = resolver().query(Data.CONTENT_URI, new String[]{Photo.PHOTO},
				Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?", new String[]{String.valueOf(id), Photo.CONTENT_ITEM_TYPE}, null);
		if (cursor != null && cursor.moveToFirst() && cursor.getBlob(0) != null) {
			byte[] bytes = cursor.getBlob(0);
			photo = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		TrackerHolder.closeQuietly(cursor);
		return photo;
	}

	@Override
	public boolean savePhoto(Bitmap bitmap, Long id) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		resolver().delete(Data.CONTENT_URI, Data.RAW_CONTACT_ID + "=? AND " + Data.MIMETYPE + "=?",
				new String[]{String.valueOf(id), Photo.CONTENT_ITEM_TYPE});
		ContentValues values = new ContentValues();
		values.put(Data.RAW_CONTACT_ID, id);
		values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
		values.put(Photo.PHOTO, stream.toByteArray());
		return resolver().insert(Data.CONTENT_URI, values) != null;
	}
}
