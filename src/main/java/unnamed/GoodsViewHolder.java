/*
 * Caches the layout, image and three text views of one goods row, plus the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GoodsViewHolder {
	RelativeLayout itemLayout;
	ImageView imageView;
	TextView textView;
	TextView titleView;
	TextView tagsView;

	final GoodsAdapter owner;

	GoodsViewHolder(GoodsAdapter self) {
		this.owner = self;
	}
}
