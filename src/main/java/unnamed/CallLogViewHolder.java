/*
 * Caches the views of one call-log row so CallLogAdapter.getView can rebind a recycled row without
 * looking them up again; it is stored as the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CallLogViewHolder {
	  public LinearLayout layout;
	  public TextView nameView;
	  public TextView timeView;
	  public TextView numberView;
	  public TextView areaView;
	  public TextView countView;
	  public TextView missedView;
	  public ImageView typeIcon;
	  public LinearLayout rightLayout;
	  final CallLogAdapter adapter;
	  CallLogViewHolder(CallLogAdapter adapter){
		  this.adapter = adapter;
	  }
 }
