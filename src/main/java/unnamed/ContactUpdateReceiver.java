/*
 * Reacts to contact-info broadcasts for the open ContactInfoView, ignoring other actions and any
 * intent that fails isAttested, then dispatches on the "nofince" code. 5007 reloads the record and
 * 5011 reloads the photo, both only for the page's own contact. 5012 refetches whichever detail
 * lists its boolean flags name and recomputes the header lines. Other codes are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.evsafen.voip.platform.BRExt;

class ContactUpdateReceiver extends BRExt {
	final ContactInfoView owner;

	ContactUpdateReceiver(ContactInfoView owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (!action.equals(BRExt.contactInfoName))
			return;
		if (!isAttested(intent))
			return;

		switch (intent.getIntExtra("nofince", -1)) {
			case 5007:
				long cid = intent.getLongExtra("uid", 0);
				int ctype = intent.getIntExtra("model", 0);
				// Acts only for a positive id that matches both the page's cid and its ctype; a
				// missing uid reads as 0 and is ignored.
				if (cid > 0 && cid == owner.cid && ctype == owner.ctype)
					owner.reloadContact();
				break;

			case 5011:
				cid = intent.getLongExtra("uid", 0);
				ctype = intent.getIntExtra("model", 0);
				if (cid > 0 && cid == owner.cid && ctype == owner.ctype) {
					owner.loadPhoto(cid);
				}
				break;
			case 5012:
				// Each flag refetches one list using the page's own cid without comparing the
				// broadcast's id; list codes match those used in setupViews.
				if (intent.getBooleanExtra("k_e", false)) {
					owner.emails = owner.manager.getEmails(owner.cid);
					if (owner.emails == null || owner.emails.size() < 1)
						owner.emailLine.setVisibility(View.GONE);
					else
						owner.emailLine.setVisibility(View.VISIBLE);
					owner.emailList.setContactList(owner.emails, 2);
				}
				if (intent.getBooleanExtra("k_a", false)) {
					owner.addresses = owner.manager.getAddresses(owner.cid);
					owner.addressList.setContactList(owner.addresses, 4);
				}
				if (intent.getBooleanExtra("k_o", false)) {
					owner.orgs = owner.manager.getOrganizations(owner.cid);
					owner.orgList.setContactList(owner.orgs, 5);
				}
				if (intent.getBooleanExtra("k_b", false)) {
					owner.birthdays = owner.manager.getBirthdays(owner.cid);
					owner.birthdayList.setContactList(owner.birthdays, 7);
				}
				if (intent.getBooleanExtra("k_i", false)) {
					owner.ims = owner.manager.getIms(owner.cid);
					owner.imList.setContactList(owner.ims, 3);
				}
				if (intent.getBooleanExtra("k_n", false)) {
					owner.nicknames = owner.manager.getNicknames(owner.cid);
					owner.nicknameList.setContactList(owner.nicknames, 6);
				}

				// Recomputes both header lines after any refresh, so the non-email lists also
				// update the "other" header.
				owner.updateLineVisibility();
				break;
		}

	}
}
