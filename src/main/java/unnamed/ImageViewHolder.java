/*
 * Keeps a reused ready item's ImageView, stored in its tag.
 */
package unnamed;

import android.widget.ImageView;

class ImageViewHolder
{

	public ImageView imageView;
	
	final GalleryImageAdapter owner;

	ImageViewHolder(GalleryImageAdapter owner){
		this.owner = owner;
	}
    
}
