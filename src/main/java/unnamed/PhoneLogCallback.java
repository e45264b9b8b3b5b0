/*
 * Finds BlacklistEntry records at level 1 for UserManagerView and sends each one found to
 * userInfoHandler as message 2. It first checks the local entry with id -1, then queries the
 * account list and sends the first entry whose number is "phone".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class PhoneLogCallback implements TaskCallback {

    final UserManagerView controller;

    PhoneLogCallback(UserManagerView controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(TaskMessage message) {
        if (!message.fromMessage) {
            // -1 is also the one non-positive id that CallEndReceiver lets through.
            BlacklistEntry entry = BlacklistDao.findById(-1L);
            if (entry != null && entry.level == 1) {
                controller.userInfoHandler.sendMessage(controller.userInfoHandler.obtainMessage(2, entry));
            }
            // Runs even after the local entry was sent, so the handler can receive message 2
            // twice.
            TaskMessage serr = AccountManager.queryAccountList();
            // A false flag, a null list or an empty list sends nothing more.
            if (((Boolean) serr.getArg1()).booleanValue()) {
                List<BlacklistEntry> entries = (ArrayList) serr.getArg2();
                if (entries == null || entries.size() <= 0) {
                    return;
                }
                // only the first matching "phone" entry is sent
                for (BlacklistEntry se : entries) {
                    if ("phone".equals(se.number) && se.level == 1) {
                        controller.userInfoHandler.sendMessage(controller.userInfoHandler.obtainMessage(2, se));
                        return;
                    }
                }
            }
        }
    }
}
