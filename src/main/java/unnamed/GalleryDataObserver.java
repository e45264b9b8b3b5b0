/*
 * Forwards data-set change notifications to the gallery, calling updateWidths before the base
 * DataSetObserver handling.
 */
package unnamed;

import android.database.DataSetObserver;

import com.evsafen.voip.widget.mygallery.MySimpleGallery;

public class GalleryDataObserver extends DataSetObserver{

	final MySimpleGallery gallery;
	
	public GalleryDataObserver(MySimpleGallery gallery){
		
		this.gallery = gallery;
	}
	
	@Override
	public void onChanged() {

		this.gallery.updateWidths();
		super.onChanged();
	}

}
