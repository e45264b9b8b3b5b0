/*
 * Builds Intent objects that carry parameters between views as extras; none of them sets an action
 * or component. Each builder writes a fixed set of keys, and several pass fixed values to a more
 * general builder, as in buildSimpleCallIntent to buildPhoneCallWithFlagIntent to buildCallIntent.
 * A receiver must read the same key strings and value types as written here.
 */
package unnamed;

import android.content.Intent;

public class IntentFactory {
	/**
	 * Carries only type -100.
	 */
	public static Intent buildDefaultIntent() {
		Intent intent = new Intent();
		intent.putExtra("type", -100);
		return intent;
	}

	public static Intent buildFinceIntent(int type) {
		Intent intent = new Intent();
		intent.putExtra("nofince", type);
		return intent;
	}
	
	/**
	 * Writes cid and ctype, while buildFullContactIntent uses contype; a receiver must read the
	 * key its builder used.
	 */
	public static Intent buildContactIntent(int type, Long phoneId) {
		Intent intent = new Intent();
		intent.putExtra("cid", phoneId);
		intent.putExtra("ctype", type);
		return intent;
	}
	
	public static Intent buildContactIntentWithType(int type, Long phoneId, int phoneType) {
	    // phoneId is unboxed, so it must be non-null. A positive id gives target 1 and anything
	    // else target 2, with no phone number; for example, id 42 gives type 1 and id 0 gives type
	    // 2.
	    return buildContactIntentWithPhone(type, phoneId, null, phoneId > 0 ? 1 : 2, phoneType);
	}
	
	public static Intent buildContactIntentWithPhone(int type, Long phoneId, String phoneNum, int target, int phoneType) {
        // Passes null for name and image, so neither name nor imagePath is written.
        return buildFullContactIntent(type, phoneId, phoneNum, target, phoneType, null, null);
    }

	public static Intent buildFullContactIntent(int type, Long phoneId, String phoneNum, int target, int phoneType, String showName, String imageName) {
        Intent intent = new Intent();
        intent.putExtra("contype", type);
        // cid is written only for a positive id; phoneId must be non-null because the comparison
        // unboxes it.
        if (phoneId > 0)
            intent.putExtra("cid", phoneId);
        // Empty phone numbers are left out, as are empty names and image paths below, while
        // contype, type and index are always written.
        if(!StringUtil.isEmpty(phoneNum))
            intent.putExtra("contactphone", phoneNum);
        // target is stored under type and phoneType under index.
        intent.putExtra("type", target);
        intent.putExtra("index", phoneType);
        if (!StringUtil.isEmpty(showName)) {
            intent.putExtra("name", showName);
        }
        if (!StringUtil.isEmpty(imageName)) {
            intent.putExtra("imagePath", imageName);
        }
        return intent;
    }
	
	public static Intent buildTaggedIntent(int type, String tag) {
		// Same as buildMoneyTagIntent with money set to false.
		return buildMoneyTagIntent(type, false, tag);
	}
	
	public static Intent buildMaxIntent(int type, boolean isMobile, int maxNumber) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		intent.putExtra("max", maxNumber);
		// The flag is stored under the key moile, which a receiver must match exactly.
		intent.putExtra("moile", isMobile);
		return intent;
	}
	
	public static Intent buildMoneyTagIntent(int type, boolean freeFlag, String tag) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		// tag is omitted when empty; money is always written.
		if(!StringUtil.isEmpty(tag))
			intent.putExtra("tag", tag);
		intent.putExtra("money", freeFlag);
		return intent;
	}
	
	public static Intent buildIdNameTypeIntent(long id, String name, String type) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		intent.putExtra("name", name);
		// Here type is a String, unlike the int type most other builders write.
		intent.putExtra("type", type);
		return intent;
	}
	
	public static Intent buildSimIntent(Long conId, int phoneType, String email, String sample) {
		Intent intent = new Intent();
		intent.putExtra("conid", conId);
		intent.putExtra("type", phoneType);
		// email is stored as sim_name and sample as sim_number.
		intent.putExtra("sim_name", email);
		intent.putExtra("sim_number", sample);
		return intent;
	}
	
	public static Intent buildIdIntent(String id) {
		Intent intent = new Intent();
		intent.putExtra("id", id);
		return intent;
	}
	
	public static Intent buildPhoneTypeIntent(String phoneNumber, int type) {
		Intent intent = new Intent();
		intent.putExtra("type", type);
		if(!StringUtil.isEmpty(phoneNumber))
			intent.putExtra("phone", phoneNumber);
		// money is always false; phone is omitted when empty.
		intent.putExtra("money", false);
		return intent;
	}
	
	public static Intent buildMiniTitleIntent(String title, String url) {
		Intent intent = new Intent();
		// nofince is fixed at 0, the same key buildFinceIntent sets from its argument.
		intent.putExtra("nofince", 0);
		intent.putExtra("mini_title", title);
		intent.putExtra("url", url);
		return intent;
	}
	
	public static Intent buildCallIntent(String country, String number, String contactPhone, Long contactId, String contactName, int fromModel, int flag, String val, int showNumber) {
		Intent intent = new Intent();
		// Model 4 is sent as 0 and every other value passes through unchanged; for example, 4
		// becomes 0 and 2 stays 2.
		intent.putExtra("model", (fromModel == 4 ? 0 : fromModel));
		intent.putExtra("counry", country);
		intent.putExtra("phone", number);
		// contactId is unboxed, so it must be non-null. uid is written only when it is positive;
		// the convenience builders below pass 0L, so they never write it.
		if(contactId > 0)
			intent.putExtra("uid", contactId);
		// Here cid holds the contact phone string, not an id.
		if(!StringUtil.isEmpty(contactPhone))
			intent.putExtra("cid", contactPhone);
		if (contactName != null)
			intent.putExtra("showName", contactName);
		// type and typeValue are written only for a positive flag, and typeValue also needs a
		// non-null val.
		if (flag > 0) {
			intent.putExtra("type", flag);
			if (val != null)
				intent.putExtra("typeValue", val);
		}
		// caller is always true and show_num is always written.
		intent.putExtra("caller", true);
		intent.putExtra("show_num", showNumber);
		return intent;
	}
	
	public static Intent buildPhoneCallWithFlagIntent(String country, String number, String contactPhone, String contactName, boolean diallMobile, int flag, String val, int showNumber) {
	    // diallMobile true maps to model 0 and false to model 1.
	    return buildCallIntent(country, number, contactPhone, 0L, contactName, (diallMobile ? 0 : 1), flag, val, showNumber);
	}
	
	public static Intent buildPhoneCallIntent(String country, String number, String contactPhone, String contactName, int flag, String val, int showNumber) {
        // Fixes model 2 with no contact id.
        return buildCallIntent(country, number, contactPhone, 0L, contactName, 2, flag, val, showNumber);
    }
	
	public static Intent buildSimpleCallIntent(String country, String number, boolean diallMobile, int showNumber) {
	    // flag 0 means neither type nor typeValue is written.
	    return buildPhoneCallWithFlagIntent(country, number, null, null, diallMobile, 0, null, showNumber);
	}

	public static Intent buildSimPhoneIntent(String phone, boolean sim) {
		Intent intent = new Intent();
		intent.putExtra("phone", phone);
		intent.putExtra("sim", sim);
		return intent;
	}
	
	public static Intent buildSyncIntent(String contactPhone, boolean appData, Long callSum, String appList, String sysList, String uid, long appUid) {
	    Intent intent = new Intent();
	    // sys is the inverse of appData; for example, appData true gives sys false.
	    intent.putExtra("sys", !appData);
        // A null phone is sent as an empty string, while the other values, null or not, are
        // written as given.
        intent.putExtra("phone", contactPhone == null ? "" : contactPhone);
        intent.putExtra("uid", uid);
        intent.putExtra("app_uid", appUid);
        intent.putExtra("callid", callSum);
        intent.putExtra("app_list", appList);
        intent.putExtra("sys_list", sysList);
        return intent;
	}
	
	public static Intent buildNewTipIntent(boolean newTip) {
		Intent intent = new Intent();
		intent.putExtra("new_tip", newTip);
		return intent;
	}

	public static Intent buildDefaultInputIntent(boolean isDefault, boolean isInput) {
		Intent intent = new Intent();
		intent.putExtra("default", isDefault);
		intent.putExtra("input", isInput);
		return intent;
	}
	
	public static Intent buildCheckModelIntent(boolean check, int model) {
	   Intent intent = new Intent();
	   intent.putExtra("check", check);
	   intent.putExtra("model", model);
	   return intent;
	}
	
	public static Intent buildZeroContactIntent() {
		// Contact type 0 with id 0, so cid is skipped, type is 2 and index is 0.
		return buildContactIntentWithPhone(0, 0L, null, 2, 0);
	}

    public static Intent buildInfoIntent(String info) {
        Intent intent = new Intent();
        intent.putExtra("info", info);
        return intent;
    }

    public static Intent buildMainIntent(boolean main) {
        Intent intent = new Intent();
        intent.putExtra("main", main);
        return intent;
    }
    
    /**
     * These last builders each write only an int type of the number in their name.
     */
    public static Intent buildType1Intent() {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        return intent;
    }
    
    public static Intent buildType2Intent() {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        return intent;
    }
    
    public static Intent buildType5Intent() {
        Intent intent = new Intent();
        intent.putExtra("type", 5);
        return intent;
    }
    
    public static Intent buildType7Intent() {
        Intent intent = new Intent();
        intent.putExtra("type", 7);
        return intent;
    }
    
    public static Intent buildType9Intent() {
        Intent intent = new Intent();
        intent.putExtra("type", 9);
        return intent;
    }
    
    public static Intent buildType10Intent() {
        Intent intent = new Intent();
        intent.putExtra("type", 10);
        return intent;
    }
}
