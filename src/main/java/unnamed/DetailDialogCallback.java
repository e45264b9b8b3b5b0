/*
 * Reacts to the system tip dialog. On ok it opens the tip's links through ActionHelper when the
 * tip and its links exist. For any choice it clears mainTabUi.tipShowing, which MainTabHandler
 * checks before showing further tips or promotions.
 */
package unnamed;

class DetailDialogCallback implements SystemTipListener {
    final MainTabHandler handler;

    DetailDialogCallback(MainTabHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onTipAction(ActionChoice choice, SystemTipDialog tipDlg) {
        NoticeInfo tip;
        if (choice == ActionChoice.ok) {
            tip = tipDlg.getTipInfo();
            if (!(tip == null || tip.m_links == null)) {
                ActionHelper.handleUrl(handler.mainTabUi, tip.m_links, true, null);
            }
        }
        handler.mainTabUi.tipShowing = false;
    }
}
