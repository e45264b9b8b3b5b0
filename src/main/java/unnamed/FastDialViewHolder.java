/*
 * Caches the views of one speed-dial row; FastDialAdapter keeps it as the row tag and shows either
 * layout or addButton.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class FastDialViewHolder{
	 public TextView nameView;
	 public TextView numberView;
	 public ImageView headerImage;
	 public ImageView addButton;
	 public LinearLayout layout;
	 
	 final FastDialAdapter adapter;

	 FastDialViewHolder(FastDialAdapter fastDialAdapter)
	 {
		 this.adapter = fastDialAdapter;
	 }
}
