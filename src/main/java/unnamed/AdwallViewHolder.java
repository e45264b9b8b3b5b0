/*
 * Holds the subviews of one ad wall row, found once in AdwallListAdapter.getView and kept as the
 * row's tag so that reused rows skip the lookups.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsafen.voip.widget.TextViewOblique;

class AdwallViewHolder {
	final AdwallListAdapter adapter;

	AdwallViewHolder(AdwallListAdapter paramAdwallListAdapter) {
		this.adapter = paramAdwallListAdapter;
	}

	ImageView icon;
	TextView nameText;
	TextView bodyText;
	TextView haveText;
	TextView moneyText;
	TextViewOblique hotImage;
	LinearLayout haveLayout;

}
