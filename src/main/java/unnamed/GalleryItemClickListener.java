/*
 * Relays item clicks to the gallery's itemClickListener field, which is read on every click, so a
 * listener set later still receives clicks; null is skipped.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.evsafen.voip.widget.mygallery.MySimpleGallery;

public class GalleryItemClickListener implements AdapterView.OnItemClickListener{

	final MySimpleGallery gallery;
	
	public GalleryItemClickListener(MySimpleGallery gallery){
		this.gallery = gallery;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
		if (this.gallery.itemClickListener != null){
			this.gallery.itemClickListener.onItemClick(parent, view, position, id);
		}
	}

}
