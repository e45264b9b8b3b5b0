/*
 * Caches a public contact row's name and second-line views for reuse across recycled rows.
 */
package unnamed;

import android.widget.TextView;

class PublicContactViewHolder {

	final PublicContactExpandableAdapter adapter;

	public TextView nameView;
	public TextView phoneView;	

	
	PublicContactViewHolder(PublicContactExpandableAdapter adapter) {
		this.adapter = adapter;		
	}
}
