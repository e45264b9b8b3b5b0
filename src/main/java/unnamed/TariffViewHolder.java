/*
 * Caches the four text views of one tariff row and its adapter.
 */
package unnamed;

import android.widget.TextView;

class TariffViewHolder {
	TextView nameView;
	TextView nameEnView;
	TextView codeView;
	TextView moneyView;

	final TariffAdapter owner;

	TariffViewHolder(TariffAdapter self) {
		this.owner = self;
	}
}
