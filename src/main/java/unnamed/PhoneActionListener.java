/*
 * Acts on a tapped phone number. An empty value shows an error; action 0 starts a call tagged with
 * the contact key, and 2 does the same with an extra true argument. Action 1 goes through
 * dialNumber's mobile-number check, and any other action does nothing.
 */
package unnamed;

import com.dalnenor.packet_b.R;

class PhoneActionListener implements IndexedValueListener {
	final ContactInfoView owner;

	PhoneActionListener(ContactInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexedValue(int integer, Object obj) {
		String phone = String.valueOf(obj);
		if (phone == null || phone.equals("")) {
			owner.getEntityActivity().getLoadingDialog(false)
					.setMessage(ResourceUtils.getString2(R.string.contact_lookcon_number_error)).showDefault();
			return;
		}
		if (integer == 0) {
			DialHelper.startCall(owner.getEntityActivity(), null, phone, SyncManager.buildContactKey(owner.ctype, owner.cid));
		} else if (integer == 2) {
			DialHelper.startCall(owner.getEntityActivity(), null, phone, SyncManager.buildContactKey(owner.ctype, owner.cid), true);
		} else if (integer == 1) {
			owner.dialNumber(phone);
		}
	}

}
