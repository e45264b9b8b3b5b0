/*
 * Handles the promotion dialog. On ok it opens the banner's links through ActionHelper if the
 * banner and its links exist. For any choice it then calls AccountManager.onPromotionDone.
 */
package unnamed;

class LinksDialogCallback implements OnPromotionActionListener {
    final MainTabHandler handler;

    LinksDialogCallback(MainTabHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAction(ActionChoice choice, PromotionDialog promotionDlg) {
        if (choice == ActionChoice.ok) {
            BannerInfo ad = promotionDlg.getPromotion();
            if (!(ad == null || ad.m_links == null)) {
                ActionHelper.handleUrl(handler.mainTabUi, ad.m_links, true, null);
            }
        }
        AccountManager.onPromotionDone();
    }
}
