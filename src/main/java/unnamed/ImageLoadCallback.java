/*
 * Runs when the promotion image task finishes. Unless the result came from a message, the dialog
 * was cancelled or there is no image URL, it caches the image and posts message 0 so the dialog
 * reloads it.
 */
package unnamed;

class ImageLoadCallback implements TaskCallback {
    final PromotionDialog owner;

    ImageLoadCallback(PromotionDialog promotionDialog) {
        this.owner = promotionDialog;
    }

    @Override // unnamed.TaskCallback
    public void onResult(TaskMessage authResult) {
        if (authResult.fromMessage || this.owner.state == 2 || this.owner.promotion == null || StringUtil.isEmpty(this.owner.promotion.m_imageUrl)) {
            return;
        }
        if (1 == WalletApi.cacheImage(this.owner.promotion.m_imageUrl)) {
            if (this.owner.state != 2) {
                this.owner.handler.sendEmptyMessage(0);
            }
        } else if (this.owner.state != 2) {
            this.owner.handler.sendEmptyMessage(0);
        }
    }
}
