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

	int getContactCount();	

	Uri getContentUri();

	String getOrganizationTypeLabel(int type);

	String getImProtocolLabel(int type);

	String getEmailTypeLabel(int type);

	String getPhoneTypeLabel(int type);

	String getAddressTypeLabel(int type);

	LinkedHashMap getAddressTypes();

	LinkedHashMap getImProtocols();

	LinkedHashMap getFieldKinds();

	LinkedHashMap getEmailTypes();

	LinkedHashMap getPhoneTypes();

	LinkedHashMap getOrganizationTypes();

	ArrayList getNicknames(long contactId);

	ArrayList getIms(long contactId);

	ArrayList getBirthdays(long contactId);

	ArrayList getOrganizations(long contactId);

	ArrayList getAddresses(long contactId);

	ArrayList getEmails(long contactId);

	ContactList getContact(long contactId, boolean isHide);

	boolean updateContact(Long contactId, String contactName, ArrayList phones, int setPrimary);

	boolean setOrganizations(Long contactId, ArrayList selected);

	boolean setEmails(Long contactId, ArrayList selected);

	boolean setAddresses(Long contactId, ArrayList selected);

	Long addContact(String contactName, ContactItem2 phone1, ContactItem2 phone2);

	Long addContact(String contactName, ArrayList phones);

	Boolean setBirthdays(ArrayList birthdays, long contactId);

	Boolean contactExists(Long rowId);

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

	Boolean setIms(ArrayList ims, long contactId);

	Boolean setNicknames(ArrayList nicknames, long contactId);

}
