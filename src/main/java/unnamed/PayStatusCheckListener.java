/*
 * Caches the goods icon in the background and, when caching returns 1, posts message 7 so the icon
 * is redrawn.
 */
package unnamed;

class PayStatusCheckListener implements TaskCallback {
	final PayTypeView owner;

	PayStatusCheckListener(PayTypeView owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(TaskMessage result) {
		if (result.fromMessage)
			return;
		int ret = WalletApi.cacheImage(owner.goods.icon);
		if (1 == ret)
			owner.resultHandler.sendEmptyMessage(7);
	}
}
