package unnamed;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * SdkLoader.getSdk loads SDK_5 on API 5 and later, else SDK_3. A single cached instance serves the
 * whole process. Callers must handle a null from getSdk.
 */
public interface ContactSdk {

	int getVersion();	

	Uri getContentUri();

	String getFormat(int type2);

	String getAddressByType(int type);

	String getNumberByType(int type);

	String getNameByType(int type);

	String getTypeLabel(int type);

	LinkedHashMap getAllAddresses();

	LinkedHashMap getAllNumbers();

	LinkedHashMap getAllContacts();

	LinkedHashMap getAllEmails();

	LinkedHashMap getAllGroups();

	LinkedHashMap getAllIms();

	ArrayList getGroups(long contactId);

	ArrayList getEmails(long contactId);

	ArrayList getPhones(long contactId);

	ArrayList getAddresses(long contactId);

	ArrayList getIms(long contactId);

	ArrayList getNotes(long contactId);

	ContactList getContact(long contactId, boolean isHide);

	boolean updateContact(Long contactId, String contactName, ArrayList phones, int setPrimary);

	boolean setPhones(Long contactId, ArrayList selected);

	boolean addPhones(Long contactId, ArrayList selected);

	boolean removePhones(Long contactId, ArrayList selected);

	Long addContact(String contactName, ContactItem2 phone, ContactItem2 emailAddress);

	Long addContactToGroup(String contactName, ArrayList phones);

	Boolean removeFromGroup(ArrayList ids, long groupId);

	Boolean deleteContact(Long rowId);

	Bitmap loadPhoto(Long rowId);

	boolean savePhoto(Bitmap bitmap, Long rowId);

	void playTone(ToneGenerator toneGenerator, int toneType);

	/**
	 * PhoneStateHelper.hangUp uses this to choose the headset state of its final broadcast.
	 */
	boolean isSpeakerOn(AudioManager audioManager);

	OrderedMap getContactData();

	int findId(String contactName);

	long insertNames(String[] contactName);

	long lookupContactId(String number);

	Boolean isInGroup(ArrayList ids, long groupId);

	Boolean containsPhone(ArrayList ids, long contactId);

	Boolean hasGroup(ArrayList ids, long contactId);

}
