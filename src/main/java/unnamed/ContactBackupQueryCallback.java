/*
 * Uploads the phone's contacts as a backup. The background pass skips the request and sends
 * handler code 5 when localCount is 0 or the built JSON is empty. Otherwise it uploads, and on a
 * command-ok reply it stores the returned total in serverCount and in the preference. The message
 * pass closes the share dialog, shows the server count when arg1 is true, and shows arg2 for one
 * second.
 */
package unnamed;

class ContactBackupQueryCallback implements TaskCallback {
	final ContactBackupView owner;

	ContactBackupQueryCallback(ContactBackupView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(TaskMessage message) {
		if(!message.fromMessage) {
			String data = (owner.localCount == 0) ? null : CallRecordJson.buildPhoneListJson();
			if(StringUtil.isEmpty(data)) {
				owner.handler.sendEmptyMessage(5);
			} else {
				TaskMessage msg1 = new TaskMessage(false);
				HttpResult res = ApiRequests.uploadContacts(data);
				if(res.success) {
					if(res.isCmdOk()) {
						owner.serverCount = JsonUtil.getInt(res.getJson(), "total", owner.localCount);
						msg1.setArg1(true);
						msg1.setArg2(res.getContent());
						UserStatusPrefs.setInt("contact_bk_s_n", owner.serverCount);
					} else {
						msg1.setArg2(res.getContent());
					}
				} else {
					// On transport failure arg2 carries res.text instead of the response content.
					msg1.setArg2(res.text);
				}
				message.getOwner().pushResult(msg1);
				message.getOwner().cancel();
			}
		} else {
			owner.getEntityActivity().getShareDialog().cancel();
			if(message != null) {
				if((Boolean) message.getArg1()) {
					owner.showServerCount();
				}
				owner.getEntityActivity().getLoadingDialog(false).setMessage(message.getArg2().toString()).showSeconds(1);
			}
		}
	}
}
