/*
 * Implements the ContactSdk contract on top of the android.provider.Contacts content provider. It
 * reads and writes people, their phone numbers, contact methods and organizations through the
 * ContentResolver of AppBootstrap.app. Type maps and label lookups turn provider type codes into
 * localized strings from resources, and the write paths use kind 0 to mean a custom type whose
 * text goes into the LABEL column. Writes of contact methods and organizations, and phone
 * replacement in updateContact, first delete the person's existing rows and then insert new ones.
 * getContactData merges provider people, their phone rows and SIM contacts into one OrderedMap.
 */
package com.melvoto.library.phonesdk;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.Contacts;
import android.provider.Contacts.ContactMethodsColumns;
import android.provider.Contacts.People;
import android.telephony.gsm.SmsManager;

import com.dalnenor.packet_b.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import unnamed.AddressField;
import unnamed.AppBootstrap;
import unnamed.ContactField;
import unnamed.ContactItem2;
import unnamed.ContactList;
import unnamed.ContactSdk;
import unnamed.EmailField;
import unnamed.OrderedMap;
import unnamed.ResourceUtils;
import unnamed.SdkLoader;
import unnamed.SimContacts;
import unnamed.StringUtil;
import unnamed.TrackerHolder;
import unnamed.UserNameField;

/**
 * Keeps no provider handle between calls: each method fetches the ContentResolver from
 * AppBootstrap.app when it runs, so that application object has to be available before any of them
 * is used.
 */
public class SDK_3 implements ContactSdk {
    SmsManager smsManager = null;

    public SDK_3() {
    }

    /**
     * 创建联系人
     */
    @Override
    public Long addContact(String nickname, ContactItem2 phone1, ContactItem2 phone2) {
        // Starts at 0, so a failure anywhere in the try block, including in the id parse, makes
        // the method report 0.
        Long id = 0l;
        try {
            ContentResolver resolver = AppBootstrap.app.getContentResolver();
            ContentValues vals = new ContentValues();
            vals.put(People.NAME, nickname != null ? nickname : "");
            // The name row is created first; the returned person URI is the parent under which the
            // phone rows are inserted, and when it is null no phones are written.
            Uri personUri = People.createPersonInMyContactsGroup(resolver, vals);
            if (personUri != null) {
                // Phones are inserted into the person's own phones sub-directory, so the provider
                // ties each row to this person without an explicit person column.
                Uri phoneUri = Uri.withAppendedPath(personUri, Contacts.People.Phones.CONTENT_DIRECTORY);
                // A phone whose value is null or empty by StringUtil.isEmpty is skipped, so a
                // caller can pass only phone2, or neither.
                if (phone1 != null && !StringUtil.isEmpty(phone1.value)) {
                    // The same ContentValues held the person's NAME, so it must be cleared or that
                    // column would be carried into the phone insert.
                    vals.clear();
                    // Kind 0 is this code's marker for a custom type: it is stored as TYPE_CUSTOM
                    // with the item's own label, while any other kind goes straight into TYPE.
                    if (phone1.kind == 0) {
                        vals.put(Contacts.PhonesColumns.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
                        vals.put(Contacts.PhonesColumns.LABEL, phone1.getLabel());
                    } else {
                        vals.put(Contacts.PhonesColumns.TYPE, phone1.kind);
                    }
                    vals.put(Contacts.PhonesColumns.NUMBER, phone1.value);
                    resolver.insert(phoneUri, vals);
                }
                if (phone2 != null && !StringUtil.isEmpty(phone2.value)) {
                    vals.clear();
                    if (phone2.kind == 0) {
                        vals.put(Contacts.PhonesColumns.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
                        vals.put(Contacts.PhonesColumns.LABEL, phone2.getLabel());
                    } else {
                        vals.put(Contacts.PhonesColumns.TYPE, phone2.kind);
                    }
                    vals.put(Contacts.PhonesColumns.NUMBER, phone2.value);
                    resolver.insert(phoneUri, vals);
                }
            }
            // The id is parsed only after the phone inserts, whose results are not checked, so a
            // non-zero id does not prove that every number was stored.
            id = TrackerHolder.parseIdFromUri(personUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    @Override
    public Boolean contactExists(Long pid) {
        return null;
    }

    @Override
    public Long addContact(String nickname, ArrayList phones) {
        // Unlike the two-phone overload, this one returns null from the catch block on failure; a
        // normal run returns whatever id the person URI yields.
        Long id = 0l;
        try {
            ContentResolver resolver = AppBootstrap.app.getContentResolver();
            ContentValues vals = new ContentValues();
            vals.put(People.NAME, nickname != null ? nickname : "");
            Uri personUri = People.createPersonInMyContactsGroup(resolver, vals);
            if (personUri != null) {
                Uri phoneUri = Uri.withAppendedPath(personUri, Contacts.People.Phones.CONTENT_DIRECTORY);
                // Each list entry is cast to ContactItem2; an entry of another type or a null
                // entry throws into the catch, giving null even though the person and earlier
                // phones were already inserted.
                if (phones != null && phones.size() > 0) {
                    for (Object aPhone : phones) {
                        vals.clear();
                        ContactItem2 phone = (ContactItem2) aPhone;
                        // Entries are not filtered for empty values here, unlike the two-phone
                        // overload, so every element becomes a phone row.
                        if (phone.kind == 0) {
                            vals.put(Contacts.PhonesColumns.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
                            vals.put(Contacts.PhonesColumns.LABEL, phone.getLabel());
                        } else {
                            vals.put(Contacts.PhonesColumns.TYPE, phone.kind);
                        }
                        vals.put(Contacts.PhonesColumns.NUMBER, phone.value);
                        resolver.insert(phoneUri, vals);
                    }
                }
            }
            id = TrackerHolder.parseIdFromUri(personUri);
        } catch (Exception e) {
            e.printStackTrace();
            id = null;
        }
        return id;
    }

    @Override
    public String getPhoneTypeLabel(int type) {
        // Any code outside the seven listed types, including 0 and TYPE_CUSTOM, falls through to
        // the custom label, which lines up with the key 0 entry of getPhoneTypes.
        String name = null;
        switch (type) {
            case Contacts.PhonesColumns.TYPE_HOME:
                name = ResourceUtils.getString2(R.string.TYPE_HOME);
                break;
            case Contacts.PhonesColumns.TYPE_MOBILE:
                name = ResourceUtils.getString2(R.string.TYPE_MOBILE);
                break;
            case Contacts.PhonesColumns.TYPE_WORK:
                name = ResourceUtils.getString2(R.string.TYPE_WORK);
                break;
            case Contacts.PhonesColumns.TYPE_FAX_WORK:
                name = ResourceUtils.getString2(R.string.TYPE_FAX_WORK);
                break;
            case Contacts.PhonesColumns.TYPE_FAX_HOME:
                name = ResourceUtils.getString2(R.string.TYPE_FAX_HOME);
                break;
            case Contacts.PhonesColumns.TYPE_PAGER:
                name = ResourceUtils.getString2(R.string.TYPE_PAGER);
                break;
            case Contacts.PhonesColumns.TYPE_OTHER:
                name = ResourceUtils.getString2(R.string.TYPE_OTHER);
                break;
            default:
                name = ResourceUtils.getString2(R.string.TYPE_CUSTOM);
                break;
        }
        return name;
    }

    @Override
    public LinkedHashMap getPhoneTypes() {
        // A LinkedHashMap keeps insertion order, so callers see home, mobile, work, work fax, home
        // fax, pager, other and then custom, with custom under key 0 as the write paths expect.
        LinkedHashMap groups = new LinkedHashMap(8);
        groups.put(Contacts.PhonesColumns.TYPE_HOME,
                ResourceUtils.getString2(R.string.TYPE_HOME));
        groups.put(Contacts.PhonesColumns.TYPE_MOBILE,
                ResourceUtils.getString2(R.string.TYPE_MOBILE));
        groups.put(Contacts.PhonesColumns.TYPE_WORK,
                ResourceUtils.getString2(R.string.TYPE_WORK));
        groups.put(Contacts.PhonesColumns.TYPE_FAX_WORK,
                ResourceUtils.getString2(R.string.TYPE_FAX_WORK));
        groups.put(Contacts.PhonesColumns.TYPE_FAX_HOME,
                ResourceUtils.getString2(R.string.TYPE_FAX_HOME));
        groups.put(Contacts.PhonesColumns.TYPE_PAGER,
                ResourceUtils.getString2(R.string.TYPE_PAGER));
        groups.put(Contacts.PhonesColumns.TYPE_OTHER,
                ResourceUtils.getString2(R.string.TYPE_OTHER));
        groups.put(0, ResourceUtils.getString2(R.string.TYPE_CUSTOM));
        return groups;
    }

    @Override
    public void playTone(ToneGenerator toneGenerator, int toneType) {
        // Does nothing when no generator is passed; otherwise it starts the proportional beep on
        // the given generator.
        if (toneGenerator != null)
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP);
    }

    /**
     * 获取联系人
     */
    @Override
    public ContactList getContact(long pid, boolean withPhones) {
        ContactList contact = null;
        // Addresses one person row by appending the id to the people URI; when no row is found,
        // contact stays null and null is returned.
        Uri uri = ContentUris.withAppendedId(getContentUri(), pid);
        Cursor cur = AppBootstrap.app.getContentResolver().query(uri, null, null, null, null);
        if (cur != null && cur.moveToFirst()) {
            contact = new ContactList();
            contact.id = cur.getLong(cur.getColumnIndex(BaseColumns._ID));
            contact.name = cur.getString(cur.getColumnIndex(People.DISPLAY_NAME));
            if (withPhones) {
                // Phone rows come from getPhoneNumbers, which returns null when there are none, so
                // an empty list is put in its place to let the primary number be appended.
                contact.items = this.getPhoneNumbers(contact.id);
                if (contact.items == null)
                    contact.items = new ArrayList<ContactItem2>(1);
                // The person row's primary NUMBER is passed through StringUtil.replace of "-" with
                // "" and then stripped of spaces before it is added as an item built from the
                // number alone.
                String phone = StringUtil.replace(cur.getString(cur.getColumnIndex(People.NUMBER)), "-", "");
                if (phone != null && !"".equals(phone)) {
                    phone = phone.replace(" ", "");
                    ContactItem2 item = new ContactItem2(phone);
                    contact.items.add(item);
                }
            }
        }
        // Reached whether or not a row was found, so the cursor is released on both paths.
        TrackerHolder.closeQuietly(cur);
        return contact;
    }

    /**
     * 保存联系人头像
     */
    @Override
    public boolean savePhoto(Bitmap bp, Long pid) {
        // The bitmap is encoded as PNG at quality 100 into memory and the bytes become the
        // person's photo; bp must not be null, since compress is called on it directly.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bp.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        Uri uri = ContentUris.withAppendedId(People.CONTENT_URI, pid);
        People.setPhotoData(AppBootstrap.app.getContentResolver(), uri, bytes);
        return false;
    }

    @Override
    public int findId(String tel) {
        return 0;
    }

    @Override
    public long insertNames(String names[]) {
        // Finds the person owning any phone row whose number equals one of the given strings and
        // returns that person id, or 0 when nothing matches or the query fails.
        long id = 0L;
        if (names != null && names.length > 0) {
            try {
                String[] projection2 = {"person"};
                StringBuilder sql = new StringBuilder();
                String[] selectionArgs = new String[names.length];
                int i = 0;
                // Builds one number = ? test per entry, each followed by or, and binds every value
                // as a selection argument instead of placing it in the SQL text.
                for (String nm : names) {
                    sql.append(Contacts.PhonesColumns.NUMBER + " = ?");
                    sql.append(" or ");
                    selectionArgs[i++] = String.valueOf(nm);
                }
                // The clause always ends in a dangling or, so a condition that is never true
                // closes it without changing the match; for two names the selection reads number =
                // ? or number = ? or  100000=0.
                sql.append(" 100000=0");
                Cursor cursor = AppBootstrap.app.getContentResolver().query(Contacts.Phones.CONTENT_URI, projection2, sql.toString(),
                        selectionArgs, null);
                String personId = null;
                // Only the first matching row is read; with several matches the provider's row
                // order decides which person id comes back.
                if (cursor != null && cursor.moveToFirst())
                    personId = cursor.getString(0);
                cursor.close();
                if (personId != null) {
                    // A person value that does not parse as a number yields the default 0.
                    id = StringUtil.toLong(personId, 0L);
                }
            } catch (Exception e) {
            }
        }
        return id;
    }

    @Override
    public Bitmap loadPhoto(Long pid) {
        Bitmap icoBit = null;
        try {
            // Opens the stored photo stream for the person URI; a stream that cannot be decoded
            // gives a null bitmap, and any exception also leaves the result null.
            Uri uri = ContentUris.withAppendedId(getContentUri(), pid);
            InputStream input = People.openContactPhotoInputStream(AppBootstrap.app.getContentResolver(), uri);
            icoBit = BitmapFactory.decodeStream(input);
            if (input != null)
                input.close();
        } catch (Exception e) {
        }
        return icoBit;
    }

    @Override
    public ArrayList getBirthdays(long pid) {
        return null;
    }

    @Override
    public String getEmailTypeLabel(int type) {
        // Only home, work and other have their own e-mail labels; every other code, including
        // TYPE_CUSTOM and 0, maps to the custom e-mail label.
        String name = null;
        switch (type) {
            case ContactMethodsColumns.TYPE_HOME:
                name = ResourceUtils.getString2(R.string.TYPE_HOME_Email);
                break;
            case ContactMethodsColumns.TYPE_WORK:
                name = ResourceUtils.getString2(R.string.TYPE_WORK_Email);
                break;
            case ContactMethodsColumns.TYPE_OTHER:
                name = ResourceUtils.getString2(R.string.TYPE_OTHER_Email);
                break;
            default:
                name = ResourceUtils.getString2(R.string.TYPE_CUSTOM_Email);
                break;
        }
        return name;
    }

    @Override
    public LinkedHashMap getImProtocols() {
        // Built with the same keys and e-mail label strings as getEmailTypes, with the custom
        // entry under key 0 in last place.
        LinkedHashMap groups = new LinkedHashMap(4);
        groups.put(ContactMethodsColumns.TYPE_HOME,
                ResourceUtils.getString2(R.string.TYPE_HOME_Email));
        groups.put(ContactMethodsColumns.TYPE_WORK,
                ResourceUtils.getString2(R.string.TYPE_WORK_Email));
        groups.put(ContactMethodsColumns.TYPE_OTHER,
                ResourceUtils.getString2(R.string.TYPE_OTHER_Email));
        groups.put(0, ResourceUtils.getString2(R.string.TYPE_CUSTOM_Email));
        return groups;
    }

    @Override
    public ArrayList getIms(long pid) {
        ArrayList emails = null;
        try {
            // Reads every contact-method row of the person and keeps only those whose KIND is
            // KIND_EMAIL, turning each into an EmailField of type, label and address.
            String whereClause = "person = ?";
            String[] whereValues = {String.valueOf(pid)};
            Cursor emailCur = AppBootstrap.app.getContentResolver().query(Contacts.ContactMethods.CONTENT_URI, null, whereClause,
                    whereValues, null);
            // A null cursor makes the result null, while a person with no matching rows gets an
            // empty list, so callers can tell the two cases apart.
            if (emailCur != null) {
                emails = new ArrayList();
                if (emailCur.moveToFirst()) {
                    do {
                        // The kind is filtered in Java rather than in the selection, so every
                        // contact method of the person is read from the provider.
                        if (Contacts.KIND_EMAIL == emailCur.getInt(emailCur.getColumnIndex(ContactMethodsColumns.KIND))) {
                            String address = emailCur.getString(emailCur.getColumnIndex(ContactMethodsColumns.DATA));
                            int type = emailCur.getInt(emailCur.getColumnIndex(ContactMethodsColumns.TYPE));
                            String labelName = emailCur.getString(emailCur.getColumnIndex(ContactMethodsColumns.LABEL));
                            EmailField email = new EmailField(type, labelName, address);
                            emails.add(email);
                        }
                    } while (emailCur.moveToNext());
                }
                TrackerHolder.closeQuietly(emailCur);
            } else {
                emails = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emails;
    }

    @Override
    public LinkedHashMap getEmailTypes() {
        // Key 0 stands for a custom type, matching the kind 0 convention that the set methods turn
        // into TYPE_CUSTOM plus a label.
        LinkedHashMap groups = new LinkedHashMap(4);
        groups.put(ContactMethodsColumns.TYPE_HOME,
                ResourceUtils.getString2(R.string.TYPE_HOME_Email));
        groups.put(ContactMethodsColumns.TYPE_WORK,
                ResourceUtils.getString2(R.string.TYPE_WORK_Email));
        groups.put(ContactMethodsColumns.TYPE_OTHER,
                ResourceUtils.getString2(R.string.TYPE_OTHER_Email));
        groups.put(0, ResourceUtils.getString2(R.string.TYPE_CUSTOM_Email));
        return groups;
    }

    @Override
    public String getImProtocolLabel(int type) {
        return null;
    }

    @Override
    public LinkedHashMap getAddressTypes() {
        // Unlike the phone and e-mail maps, the custom entry here is stored under TYPE_CUSTOM
        // rather than under 0.
        LinkedHashMap groups = new LinkedHashMap(4);
        groups.put(ContactMethodsColumns.TYPE_HOME,
                ResourceUtils.getString2(R.string.TYPE_HOME_Address));
        groups.put(ContactMethodsColumns.TYPE_WORK,
                ResourceUtils.getString2(R.string.TYPE_WORK_Address));
        groups.put(ContactMethodsColumns.TYPE_OTHER,
                ResourceUtils.getString2(R.string.TYPE_OTHER_Address));
        groups.put(ContactMethodsColumns.TYPE_CUSTOM,
                ResourceUtils.getString2(R.string.TYPE_CUSTOM_Address));
        return groups;
    }

    @Override
    public String getOrganizationTypeLabel(int type) {
        String name = null;
        switch (type) {
            // Keys 1 and 2 and the custom fallback match the map built by getOrganizationTypes.
            case 1:
                name = ResourceUtils.getString2(R.string.TYPE_WORK_Organization);
                break;
            case 2:
                name = ResourceUtils.getString2(R.string.TYPE_OTHER_Organization);
                break;
            default:
                name = ResourceUtils.getString2(R.string.TYPE_CUSTOM_Organization);
                break;
        }
        return name;
    }

    @Override
    public ArrayList getAddresses(long pid) {
        // Same read pattern as getIms, but it keeps rows whose KIND is KIND_POSTAL and wraps each
        // one in a UserNameField of type, label and data.
        ArrayList ims = null;
        try {
            String whereClause = "person = ?";
            String[] whereValues = {String.valueOf(pid)};
            Cursor imCur = AppBootstrap.app.getContentResolver().query(Contacts.ContactMethods.CONTENT_URI, null, whereClause,
                    whereValues, null);
            // As in getIms, null means the query returned no cursor, and an empty list means the
            // person has no rows of this kind.
            if (imCur != null) {
                ims = new ArrayList();
                if (imCur.moveToFirst()) {
                    do {
                        if (Contacts.KIND_POSTAL == imCur.getInt(imCur.getColumnIndex(ContactMethodsColumns.KIND))) {
                            String address = imCur.getString(imCur.getColumnIndex(ContactMethodsColumns.DATA));
                            String labelName = imCur.getString(imCur.getColumnIndex(ContactMethodsColumns.LABEL));
                            int type = imCur.getInt(imCur.getColumnIndex(ContactMethodsColumns.TYPE));
                            UserNameField im = new UserNameField(type, labelName, address);
                            ims.add(im);
                        }
                    } while (imCur.moveToNext());
                }
                TrackerHolder.closeQuietly(imCur);
            } else {
                ims = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ims;
    }

    @Override
    public LinkedHashMap getOrganizationTypes() {
        // Three entries in fixed order: work under 1, other under 2, then custom under 0.
        LinkedHashMap groups = new LinkedHashMap(3);
        groups.put(1, ResourceUtils.getString2(R.string.TYPE_WORK_Organization));
        groups.put(2, ResourceUtils.getString2(R.string.TYPE_OTHER_Organization));
        groups.put(0, ResourceUtils.getString2(R.string.TYPE_CUSTOM_Organization));
        return groups;
    }

    @Override
    public Uri getContentUri() {
        // Base URI for person rows; getContact, loadPhoto, getContactData, getContactCount,
        // updateContact and updateContactName all build on it.
        return People.CONTENT_URI;
    }

    /**
     * <br>功能简述:获取联系人单位列表
     *
     * @param pid 联系人ID
     */
    @Override
    public ArrayList getOrganizations(long pid) {
        ArrayList list = null;
        try {
            // Returns every organization row of the person, with COMPANY as the value and LABEL as
            // the title of each AddressField; no type filtering is applied.
            String whereClause = "person = ?";
            String[] whereValues = {String.valueOf(pid)};
            Cursor orgCur = AppBootstrap.app.getContentResolver().query(Contacts.Organizations.CONTENT_URI, null, whereClause,
                    whereValues, null);
            if (orgCur != null) {
                list = new ArrayList();
                if (orgCur.moveToFirst()) {
                    do {
                        int type = orgCur.getInt(orgCur.getColumnIndex(Contacts.OrganizationColumns.TYPE));
                        String address = orgCur.getString(orgCur.getColumnIndex(Contacts.OrganizationColumns.COMPANY));
                        String title = orgCur.getString(orgCur.getColumnIndex(Contacts.OrganizationColumns.LABEL));
                        AddressField organization = new AddressField(type, title, address);
                        list.add(organization);
                    } while (orgCur.moveToNext());
                }
            } else {
                list = null;
            }
            TrackerHolder.closeQuietly(orgCur);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * <br>功能简述:获取之联系人电话列表
     *
     * @param pid 联系人ID
     */
    public ArrayList getPhoneNumbers(long pid) {
        try {
            // The projection fixes the column order, so index 0 is NUMBER, 1 is TYPE and 2 is
            // LABEL in the reads below; the person id is concatenated into the selection text.
            Cursor dataCursor = AppBootstrap.app.getContentResolver().query(Contacts.Phones.CONTENT_URI,
                    new String[]{Contacts.PhonesColumns.NUMBER, Contacts.PhonesColumns.TYPE, Contacts.PhonesColumns.LABEL},
                    "person=" + String.valueOf(pid), null, null);
            ArrayList mobiles = null;
            if (dataCursor != null && dataCursor.moveToFirst()) {
                // The list exists only when at least one row is found, so a person without phone
                // rows gives null rather than an empty list.
                mobiles = new ArrayList(dataCursor.getCount());
                do {
                    // After StringUtil.replace of "-" with "", String.replace drops every space,
                    // so 555 1234 becomes 5551234; rows whose number is null or ends up empty are
                    // dropped.
                    String hp1 = StringUtil.replace(dataCursor.getString(0), "-", "");
                    if (hp1 != null && !"".equals(hp1)) {
                        hp1 = hp1.replace(" ", "");
                        ContactItem2 item = new ContactItem2();
                        item.value = hp1;
                        item.kind = dataCursor.getInt(1);
                        // The label column is read only for TYPE_CUSTOM rows; rows of the standard
                        // types carry just their type code.
                        if (item.kind == Contacts.ContactMethodsColumns.TYPE_CUSTOM) {
                            item.label = dataCursor.getString(2);
                        }
                        mobiles.add(item);
                    }
                } while (dataCursor.moveToNext());
            }
            TrackerHolder.closeQuietly(dataCursor);
            return mobiles;
        } catch (Exception e) {
            // Any failure is reported as null, the same value returned for a person with no
            // phones.
            return null;
        }
    }

    @Override
    public OrderedMap getContactData() {
        OrderedMap map = null;
        // Only id, display name and primary number are projected, in that order, and rows arrive
        // sorted by name ascending, which is the order the entries are put into the map.
        Cursor cursor = AppBootstrap.app.getContentResolver().query(getContentUri(), new String[]{
                BaseColumns._ID, People.DISPLAY_NAME, People.NUMBER}, null, null, "name ASC");
        if (cursor != null) {
            int size = cursor.getCount();
            // Asks the runtime for a collection before one ContactList per row is allocated; the
            // runtime is free to ignore the request.
            System.gc();
            if (size > 0 && cursor.moveToFirst()) {
                // Sized to the row count; with no rows the map stays null unless SIM contacts are
                // found later.
                map = new OrderedMap(size);
                ContactList contact;
                do {
                    contact = new ContactList();
                    contact.id = cursor.getLong(0);
                    String phone = StringUtil.replace(cursor.getString(2), "-", "");

                    // Each person costs one extra phones query here, so building the map issues
                    // one query per contact on top of the people query.
                    contact.items = getPhoneNumbers(contact.id);
                    // The primary number gets the same dash and space removal as the phone rows
                    // before addMobile adds it when it is non-empty.
                    if (phone != null)
                        phone = phone.replace(" ", "");
                    if (!StringUtil.isEmpty(phone))
                        contact.addMobile(phone);

                    if (contact.items == null)
                        contact.items = new ArrayList<ContactItem2>(1);
                    contact.name = cursor.getString(1);
                    // An empty display name is replaced by the first phone value or, when there
                    // are no phones, by the placeholder from SdkLoader, so every entry ends up
                    // with a name.
                    if (StringUtil.isEmpty(contact.name)) {
                        if (contact.items != null && contact.items.size() > 0) {
                            contact.name = ((ContactItem2) contact.items.get(0)).value;
                        } else {
                            contact.name = SdkLoader.getEmptyContactName();
                        }
                    }
                    // The key comes from the contact's getIndexText, called only once the name
                    // fallback above has been applied.
                    map.putEntry(contact.getIndexText(), contact);
                } while (cursor.moveToNext());
            }
            TrackerHolder.closeQuietly(cursor);
            // SIM contacts are loaded after the provider cursor is closed, and only inside the
            // non-null cursor branch, so a null cursor skips them as well.
            OrderedMap smMap = SimContacts.loadContacts(true);
            if (smMap != null && smMap.size() > 0) {
                // With no provider entries the SIM map is returned as it is; otherwise its entries
                // are added to the provider map and the SIM map is cleared.
                if (map == null)
                    map = smMap;
                else {
                    map.addAll(smMap);
                    smMap.clear();
                }
            }
        }
        return map;
    }

    /*
     * 获取联系人数量
     */
    @Override
    public int getContactCount() {
        int size = 0;
        try {
            // Counts all person rows by fetching them; a null cursor throws on getCount and, like
            // any other failure, yields 0.
            Cursor cursor = AppBootstrap.app.getContentResolver().query(getContentUri(), null, null, null, "name ASC");
            size = cursor.getCount();
            TrackerHolder.closeQuietly(cursor);
        } catch (Exception e) {
            size = 0;
        }
        return size;
    }

    @Override
    public long lookupContactId(String contactPhone) {
        try {
            // Null or empty input returns 0 without any query.
            if (StringUtil.isEmpty(contactPhone))
                return 0L;

            // The phone text is appended to the people filter URI and the provider decides which
            // people match; only the first matching _ID is used.
            Uri personUri = Uri.withAppendedPath(Contacts.People.CONTENT_FILTER_URI, contactPhone);
            Cursor cur = AppBootstrap.app.getContentResolver().query(personUri, new String[]{BaseColumns._ID}, null, null, null);
            if (cur != null && cur.moveToFirst()) {
                // The parameter is reused to hold the found id as text, or null when nothing
                // matched.
                contactPhone = cur.getString(0);
            } else {
                contactPhone = null;
            }
            cur.close();

            if (contactPhone != null) {
                // An id string that does not parse gives the default 0, the same value used for no
                // match and for any exception.
                return StringUtil.toLong(contactPhone, 0L);
            }
        } catch (Exception e) {
        }
        return 0L;
    }

    /**
     * Gathers the ids of all phone rows of the person and closes the cursor, then deletes those
     * rows one by one through URIs built by appending each id to the phones URI.
     */
    public Boolean deletePhones(long uid) {
        ArrayList ids = null;
        try {
            Cursor cursor = AppBootstrap.app.getContentResolver().query(getPhonesUri(),
                    new String[]{BaseColumns._ID}, "person=" + String.valueOf(uid), null, null);
            if (cursor != null && cursor.moveToFirst()) {
                ids = new ArrayList(3);
                do {
                    ids.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            } else {
                ids = null;
            }
            TrackerHolder.closeQuietly(cursor);
        } catch (Exception e) {
        }
        if (ids != null && ids.size() > 0) {
            for (Object aId : ids) {
                // The uid parameter is reused as the current row id; ids of 0 or below are
                // skipped.
                uid = (Long) aId;
                if (uid > 0) {
                    int ret = TrackerHolder.deleteContent(AppBootstrap.app, Uri.withAppendedPath(getPhonesUri(),
                            String.valueOf(uid)), null, null);
                    // Stops at the first delete that reports no rows removed and returns false,
                    // leaving any later rows in place; when nothing was found, or every delete
                    // succeeds, the result is true.
                    if (ret <= 0)
                        return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean setEmails(Long uid, ArrayList list) {
        try {
            // Ids of 0 or below skip all provider work; a null uid throws on unboxing and is
            // absorbed by the catch like any other exception.
            if (uid > 0) {
                ContentResolver contentResolver = AppBootstrap.app.getContentResolver();
                String[] whereValues = {String.valueOf(uid), String.valueOf(Contacts.KIND_POSTAL)};
                String[] projection = {
                        BaseColumns._ID
                };
                // Selects the person's contact-method rows of one kind, and the inserts below use
                // that same kind, so a call replaces exactly the set of rows it deletes.
                String whereClause = "person = ?" + " AND " + ContactMethodsColumns.KIND + " =?";
                Cursor cursor = AppBootstrap.app.getContentResolver().query(Contacts.ContactMethods.CONTENT_URI, null, whereClause,
                        whereValues, null);
                ArrayList ids = null;
                if (cursor != null) {
                    // 清除该联系人原有的记录
                    ids = new ArrayList();
                    // All ids are gathered and the cursor closed before any delete, so no row is
                    // removed while a cursor over it is still open.
                    if (cursor.moveToFirst()) {
                        do {
                            ids.add(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                        } while (cursor.moveToNext());
                    }
                    TrackerHolder.closeQuietly(cursor);
                }
                if (ids != null && ids.size() > 0) {
                    for (Object aId : ids) {
                        // Each row is deleted through its own URI, made by appending its id to the
                        // contact-methods URI.
                        contentResolver.delete(
                                Uri.withAppendedPath(Contacts.ContactMethods.CONTENT_URI, String.valueOf(aId)), null,
                                null);
                    }
                }
                ContentValues values = new ContentValues();
                if (list != null && list.size() > 0) {
                    for (Object aList : list) {
                        ContactField email = (ContactField) aList;
                        values.clear();
                        // These rows go to the top-level contact-methods table rather than a
                        // person sub-directory, so the person column must be set to tie each one
                        // to uid.
                        values.put("person", uid);
                        values.put(ContactMethodsColumns.KIND, Contacts.KIND_POSTAL); // 地址类别
                        values.put(ContactMethodsColumns.DATA, email.value);
                        // Kind 0 becomes TYPE_CUSTOM plus the field's label; every other kind goes
                        // straight into TYPE.
                        if (email.kind == 0) {
                            values.put(ContactMethodsColumns.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
                            values.put(ContactMethodsColumns.LABEL, email.getLabel());
                        } else {
                            values.put(ContactMethodsColumns.TYPE, email.kind);
                        }
                        contentResolver.insert(Contacts.ContactMethods.CONTENT_URI, values);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * @param uid
     * @param list 联系人单位列表
     */
    @Override
    public boolean setOrganizations(Long uid, ArrayList list) {
        ContentResolver contentResolver = AppBootstrap.app.getContentResolver();
        try {
            // A non-positive id returns false before any query; a null uid throws on unboxing and
            // the catch absorbs it.
            if (uid <= 0)
                return false;
            String whereClause = "person = ?";
            String[] whereValues = {String.valueOf(uid)};
            String[] projection = {
                    BaseColumns._ID
            };
            // All organization rows of the person are collected, then deleted one by one, then the
            // list is inserted, so a call replaces the person's organizations as a whole.
            Cursor cursor = AppBootstrap.app.getContentResolver().query(Contacts.Organizations.CONTENT_URI, null, whereClause,
                    whereValues, null);
            ArrayList ids = null;
            if (cursor != null) {
                // 清除该联系人原有的记录
                ids = new ArrayList();
                if (cursor.moveToFirst()) {
                    do {
                        ids.add(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                    } while (cursor.moveToNext());
                }
                TrackerHolder.closeQuietly(cursor);
            }
            if (ids != null && ids.size() > 0) {
                for (Object aId : ids) {
                    contentResolver.delete(Uri.withAppendedPath(Contacts.Organizations.CONTENT_URI, String.valueOf(aId)), null, null);
                }
            }
            ContentValues values = new ContentValues();
            if (list != null && list.size() > 0) {
                for (Object aList : list) {
                    ContactField email = (ContactField) aList;
                    values.clear();
                    values.put("person", uid);
                    // The field value is stored as the company name, and kind 0 maps to
                    // TYPE_CUSTOM with its label, as for the other field types.
                    values.put(Contacts.OrganizationColumns.COMPANY, email.value);
                    if (email.kind == 0) {
                        values.put(Contacts.OrganizationColumns.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
                        values.put(Contacts.OrganizationColumns.LABEL, email.getLabel());
                    } else {
                        values.put(Contacts.OrganizationColumns.TYPE, email.kind);
                    }
                    // If an entry is not a ContactField, the cast throws part way through, leaving
                    // the old rows already deleted and only the earlier entries inserted.
                    contentResolver.insert(Contacts.Organizations.CONTENT_URI, values);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setAddresses(Long uid, ArrayList list) {
        try {
            if (uid > 0) {
                ContentResolver contentResolver = AppBootstrap.app.getContentResolver();
                // Uses the same replace pattern as setEmails, applied to the contact-method rows
                // of the kind bound here, which the inserts below use as well.
                String whereClause = "person = ?" + " AND " + ContactMethodsColumns.KIND + " =?";
                String[] whereValues = {String.valueOf(uid), String.valueOf(Contacts.KIND_EMAIL)};
                String[] projection = {
                        BaseColumns._ID
                };
                Cursor cursor = AppBootstrap.app.getContentResolver().query(Contacts.ContactMethods.CONTENT_URI, null, whereClause,
                        whereValues, null);

                ArrayList ids = null;
                if (cursor != null) {
                    // 清除该联系人原有的记录
                    ids = new ArrayList();
                    if (cursor.moveToFirst()) {
                        do {
                            ids.add(cursor.getLong(cursor.getColumnIndex(BaseColumns._ID)));
                        } while (cursor.moveToNext());
                    }
                    TrackerHolder.closeQuietly(cursor);
                }
                if (ids != null && ids.size() > 0) {
                    for (Object aId : ids) {
                        contentResolver.delete(
                                Uri.withAppendedPath(Contacts.ContactMethods.CONTENT_URI, String.valueOf(aId)), null,
                                null);
                    }
                }
                ContentValues values = new ContentValues();
                if (list != null && list.size() > 0) {
                    for (Object aList : list) {
                        ContactField email = (ContactField) aList;
                        values.clear();
                        values.put("person", uid);
                        values.put(ContactMethodsColumns.KIND, Contacts.KIND_EMAIL); // 地址类别
                        values.put(ContactMethodsColumns.DATA, email.value);
                        if (email.kind == 0) {
                            values.put(ContactMethodsColumns.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
                            values.put(ContactMethodsColumns.LABEL, email.getLabel());
                        } else {
                            values.put(ContactMethodsColumns.TYPE, email.kind);
                        }
                        // A null or empty list leaves the person with no rows of this kind,
                        // because the deletes above have already run.
                        contentResolver.insert(Contacts.ContactMethods.CONTENT_URI, values);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public ArrayList getEmails(long pid) {
        return null;
    }

    @Override
    public LinkedHashMap getFieldKinds() {
        // Maps field-kind codes to localized names in display order: phone 1, e-mail 2, address 4,
        // organization 5 and nickname 6; no entry uses key 3.
        LinkedHashMap groups = new LinkedHashMap(5);
        groups.put(1, ResourceUtils.getString2(R.string.TYPE_PHONE));
        groups.put(2, ResourceUtils.getString2(R.string.TYPE_EMAIL));
        groups.put(4, ResourceUtils.getString2(R.string.TYPE_ADDRESS));
        groups.put(5, ResourceUtils.getString2(R.string.TYPE_ORGANIZATION));
        groups.put(6, ResourceUtils.getString2(R.string.TYPE_NICKNAME));
        return groups;
    }

    @Override
    public ArrayList getNicknames(long personId) {
        return null;
    }

    @Override
    public Boolean setIms(ArrayList ims, long pid) {
        return false;
    }

    @Override
    public Boolean setNicknames(ArrayList nicknames, long uid) {
        return true;
    }

    @Override
    public Boolean isInGroup(ArrayList mobiles, long uid) {
        return null;
    }

    @Override
    public Boolean setBirthdays(ArrayList birthdays, long uid) {
        return null;
    }

    @Override
    public boolean updateContact(Long uid, String nickName, ArrayList mobiles, int oprType) {
        try {
            // oprType selects what changes: 1 renames only, 2 replaces only the phones, and 0 does
            // both; any other value changes nothing and returns true.
            boolean bRet = true;
            //修改联系人
            if (oprType == 1) // 默认修改全部,0-全部，1-姓名，2-号码
                return updateContactName(uid, nickName);

            ContentResolver contentResolver = AppBootstrap.app.getContentResolver();
            ContentValues values = new ContentValues();
            Uri uri = Uri.withAppendedPath(getContentUri(), String.valueOf(uid));
            // Since 1 has already returned above, this block runs only for 0, and for 0 the
            // rename's row count does not affect the result.
            if (oprType == 0 || oprType == 1) {
                values.put(People.NAME, nickName != null ? nickName : "");
                boolean updated = contentResolver.update(uri, values, null, null) > 0;
                if (oprType != 0)
                    bRet = updated;
            }
            if ((oprType == 0 || oprType == 2) && uri != null) {
                //先删除旧的电话号码
                try {
                    // Old phones are removed before the new ones are inserted; its false result
                    // and any exception are ignored, so insertion goes ahead even if some old rows
                    // remain.
                    deletePhones(uid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // New phones go into the person's phones sub-directory, as in addContact, with
                // kind 0 stored as TYPE_CUSTOM plus its label.
                Uri phoneUri = Uri.withAppendedPath(uri, Contacts.People.Phones.CONTENT_DIRECTORY);
                if (mobiles != null && mobiles.size() > 0) {
                    for (Object mobile : mobiles) {
                        values.clear();
                        ContactItem2 item = (ContactItem2) mobile;
                        if (item.kind == 0) {
                            values.put(Contacts.PhonesColumns.TYPE, Contacts.ContactMethodsColumns.TYPE_CUSTOM);
                            values.put(Contacts.PhonesColumns.LABEL, item.getLabel());
                        } else {
                            values.put(Contacts.PhonesColumns.TYPE, item.kind);
                        }
                        values.put(Contacts.PhonesColumns.NUMBER, item.value);
                        contentResolver.insert(phoneUri, values);
                    }
                }
            }
            // The phone inserts are not checked, so for oprType 0 and 2 the result is true unless
            // an exception reaches the catch below.
            return bRet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean updateContactName(Long uid, String name) {
        boolean bRet = false;
        try {
            ContentResolver contentResolver = AppBootstrap.app.getContentResolver();
            ContentValues values = new ContentValues();
            Uri uri = Uri.withAppendedPath(getContentUri(), String.valueOf(uid));
            // A null name is stored as an empty string, and the result is true only when the
            // provider reports at least one row updated.
            values.put(People.NAME, name != null ? name : "");
            bRet = contentResolver.update(uri, values, null, null) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bRet;
    }

    @Override
    public boolean isSpeakerOn(AudioManager audioMgr) {
        return true;
    }

    @Override
    public String getAddressTypeLabel(int kind) {
        // Home, work and other map to their own address labels; every other code, TYPE_CUSTOM
        // included, gives the custom address label, consistent with getAddressTypes.
        String name = null;
        switch (kind) {
            case ContactMethodsColumns.TYPE_HOME:
                name = ResourceUtils.getString2(R.string.TYPE_HOME_Address);
                break;
            case ContactMethodsColumns.TYPE_WORK:
                name = ResourceUtils.getString2(R.string.TYPE_WORK_Address);
                break;
            case ContactMethodsColumns.TYPE_OTHER:
                name = ResourceUtils.getString2(R.string.TYPE_OTHER_Address);
                break;
            default:
                name = ResourceUtils.getString2(R.string.TYPE_CUSTOM_Address);
                break;
        }
        return name;
    }

    public Uri getPhonesUri() {
        // Top-level phones table; deletePhones uses it both to find a person's phone ids and to
        // build each row's delete URI.
        return Contacts.Phones.CONTENT_URI;
    }
}
