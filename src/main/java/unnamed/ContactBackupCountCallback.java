/*
 * Fetches the server's contact backup count on the background pass and saves it to
 * owner.serverCount and the "contact_bk_s_n" preference. On the message pass it shows that count
 * when arg1 was set true by a successful, command-ok response.
 */
package unnamed;

class ContactBackupCountCallback implements TaskCallback {
	final ContactBackupView owner;

	ContactBackupCountCallback(ContactBackupView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(TaskMessage message) {
		if(!message.fromMessage) {
			TaskMessage msg1 = new TaskMessage(false);
			HttpResult res = ApiRequests.showContacts();
			if(res.success && res.isCmdOk()) {
				owner.serverCount = JsonUtil.getInt(res.getJson(), "total", owner.serverCount);
				UserStatusPrefs.setInt("contact_bk_s_n", owner.serverCount);
				msg1.setArg1(true);
			}
			message.getOwner().pushResult(msg1);
			message.getOwner().cancel();
		} else {
			if(message != null && (Boolean) message.getArg1()) {
				owner.showServerCount();
			}
		}
	}
}
