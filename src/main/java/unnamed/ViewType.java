/*
 * Lists the views that can be launched, in the order the trailing comments number, from NONE at 0
 * to VPayTypeSelect at 33.
 */
package unnamed;

public enum ViewType {
	NONE,			  // 0
	VGetPwd,
	VRecord,          // 2
	VTheSong,		  // 3
	VTheSongSubmit,   // 4
	VContactBinessList,
	VContactEdit,
	VSimContactEdit,
	VShowContact,
	VBindPhone,       // 9
	VQueryTariffTable,
	VShowAccout,
	VSelectPhonelist,
	VSelectContact,   // 13
	VContactSyn,
	VCallFashDial,
	VCallShowNumberServer,  // 16
	VUserVipServer,   
	VSelectPublicContact,
	VReadData,
	VShowCallLog,
	VShowImage,
	VAttes,
	AShowWall,        // 23
	ACallMain,        // 24
	AProperty,
	ACitySelect,
	ACounrySelect,
	VAdWall,
	VAdWallMoney,
	VAdWallFree,
	VAdWallAppShow,
	VAdWallManager,
	VPayTypeSelect    // 33
	;
	
	/**
	 * Maps an exact constant name to its value. Null and unknown names give NONE, and matching is
	 * case-sensitive; for example, "VRecord" gives VRecord and "vrecord" gives NONE.
	 */
	public static ViewType fromName(String name) {
	    ViewType result = NONE;
	    if (name != null) {
	        try {
	            result = ViewType.valueOf(name);
	        } catch (IllegalArgumentException e) {
	            result = NONE;
	        }
	        if (result == null)
	            result = NONE;
	    }
	    return result;
	}
}
