/*
 * Relays long clicks to the gallery's itemLongClickListener when it is set, but always returns
 * false, so the long click is never reported as consumed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.widget.mygallery.MySimpleGallery;

public class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener{

	final MySimpleGallery gallery;
	
	public GalleryItemLongClickListener(MySimpleGallery gallery){
		this.gallery = gallery;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		
		if (this.gallery.itemLongClickListener != null){
			this.gallery.itemLongClickListener.onItemLongClick(parent, view, position, id);
		}
		
		return false;
	}

}
