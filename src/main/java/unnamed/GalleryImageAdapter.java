/*
 * Supplies gallery item views for an OrderedMap of MediaInfo, and getView picks one of three kinds
 * per item. Ready items reuse an inflated layout, other items get a padded LinearLayout around an
 * ImageView, and useTouchView switches that second kind to a MultiTouchImageView. Images are
 * decoded from a file path scaled to itemSize. When decoding fails or yields an invalid bitmap,
 * the listener receives the item with type 0 and the default resource image is shown. Bitmaps and
 * their views are tracked when bitmapList and viewList exist, and recycleBitmaps clears them after
 * an OutOfMemoryError before a single retry.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalnenor.packet_b.R;
import com.evsafen.voip.widget.mygallery.MultiTouchImageView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * GALLERY中放的图片适配器
 *
 */
public class GalleryImageAdapter extends BaseAdapter{
	
	/**
	 * 控件上放的是图片还是缩略图
	 */
	public int imageType = 0; //0: 原始图; 1: 缩略图
	/**
	 * Chooses the touch-zoomable view for items that are not ready.
	 */
	public boolean useTouchView = false;
	/**
	 * Padding in scaled pixels; a positive value also gives each linear item a framed background.
	 */
	int itemPadding = ScreenUtil.scalePixels(4);
	/**
	 * Used for the fallback image in getView; createLinearItem falls back to the fixed default
	 * drawable instead.
	 */
	int defaultImageRes = R.drawable.image_default_show;
	/**
	 * While true, getCachedBitmap returns null and cacheBitmap stores nothing.
	 */
	boolean noCache = false;
	
	private Context context = null;
	/**
	 * Keyed by the file path's hashCode, autoboxed.
	 */
	private HashMap bitmapCache = null;
	
	/**
	 * Null counts as empty, so getCount is 0.
	 */
	OrderedMap dataSource = null;
	
	ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
	/**
	 * Defaults to full screen; setItemSize writes scaled values into this object in place.
	 */
	ScreenSize itemSize = new ScreenSize(ScreenUtil.screenWidth, ScreenUtil.screenHeight);
	public IndexedValueListener listener = null;

	/**
	 * Parallel to viewList, both filled by trackBitmap; while a list is null, nothing is tracked
	 * in it.
	 */
	private ArrayList bitmapList = null;
	private ArrayList viewList = null;
	/**
	 * The number of trailing list entries that recycleBitmaps leaves untouched.
	 */
	private int keepCount = 0;
	
	private LayoutInflater inflater;
	/**
	 * The holder getView used most recently, replaced on every ready item.
	 */
	private ImageViewHolder holder;
	
	public GalleryImageAdapter(Context c) {
		context = c;
		noCache = false;
		bitmapCache = new HashMap(5);
	}
	
	/**
	 * The position goes into the tag as an Integer. innerImage true shows the image CENTER_INSIDE,
	 * which is how the default fallback image is shown; otherwise scaleType applies.
	 */
	LinearLayout createLinearItem(int position, Bitmap bitmap, boolean innerImage){
		//缩小与放大时，的布局
		LinearLayout llItem = new LinearLayout(context);
		llItem.setTag(Integer.valueOf(position));

		if (this.itemPadding > 0){
			llItem.setBackgroundResource(R.drawable.image_background_bround);
		}

		llItem.setLayoutParams(new AbsListView.LayoutParams(this.itemSize.width, this.itemSize.height));
		llItem.setPadding(this.itemPadding, this.itemPadding, this.itemPadding, this.itemPadding);
		
		ImageView img = new ImageView(this.context);

		if (BitmapUtils.isInvalidBitmap(bitmap) == false)
		{
			img.setImageBitmap(bitmap);
			this.trackBitmap(img, bitmap, false);
		}
		else
		{
			img.setImageResource(R.drawable.image_default_show);
		}
		
		if (innerImage){
			img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		else{
			img.setScaleType(scaleType);
		}
		
		llItem.addView(img, ScreenUtil.matchParentParams);
		return llItem;
	}
	
	MultiTouchImageView createTouchItem(int position, Bitmap bitmap){
		
		MultiTouchImageView clipImge = new MultiTouchImageView(this.context);
		clipImge.setTag(position);

		// Gallery.LayoutParams is used because this view goes straight into the gallery, and the
		// same size is passed to setScreenSize.
		clipImge.setLayoutParams(new Gallery.LayoutParams( this.itemSize.width, this.itemSize.height));
		clipImge.setScreenSize(this.itemSize.width, this.itemSize.height);
		clipImge.setImageBitmap(bitmap);
		this.trackBitmap(clipImge, bitmap, false);

		return clipImge;
	}
	
	/**
	 * With force false, any bitmap not already present is added, invalid ones included; with force
	 * true, only valid ones are added. contains is a linear scan, so duplicates are skipped at
	 * O(n) cost.
	 */
	private void trackBitmap(ImageView view, Bitmap bitmap, boolean force){
		if (force == false){
			if (this.bitmapList != null && !this.bitmapList.contains(bitmap)){
				this.bitmapList.add(bitmap);
			}
		}
		else{
			if (BitmapUtils.isInvalidBitmap(bitmap) == false && this.bitmapList != null && !this.bitmapList.contains(bitmap)){
				this.bitmapList.add(bitmap);
			}
		}
		
		if (view != null && this.viewList != null && !this.viewList.contains(view)){
			this.viewList.add(view);
		}
	}
	
	/**
	 * The incoming bitmap argument is overwritten by the decode. A null return for an empty path
	 * or an invalid result sends getView to its fallback.
	 */
	private LinearLayout createLinearItemFromPath(Bitmap bitmap, String filePath, int position){
		
		if (StringUtil.isEmpty(filePath) == true){
			return null;
		}
		
		bitmap = BitmapUtils.decodeScaledFile(this.itemSize, filePath);
		
		if (BitmapUtils.isInvalidBitmap(bitmap) == true){
			return null;
		}
		
		return this.createLinearItem(position, bitmap, false);
	}
	
	private MultiTouchImageView createTouchItemFromPath(Bitmap bitmap, String filePath, int position){
		
		if (StringUtil.isEmpty(filePath) == true){
			return null;
		}
		
		// Looks up the cache by the path's hashCode before decoding.
		bitmap = this.getCachedBitmap(filePath.hashCode());
		
		if (bitmap == null){
			try{
				bitmap = BitmapUtils.decodeScaledFile(this.itemSize, filePath);
			}
			catch(OutOfMemoryError ex){
				System.gc();
				bitmap = BitmapUtils.decodeScaledFile(this.itemSize, filePath);
			}
			catch(Exception ex){}
			
			if (bitmap != null){
				this.cacheBitmap(filePath.hashCode(), bitmap);
			}
		}
		
		if (BitmapUtils.isInvalidBitmap(bitmap) == true){
			return null;
		}

		return this.createTouchItem(position, bitmap);
	}
	
	/**
	 * On an empty path or an invalid decode the view keeps whatever image it had, which for a
	 * recycled view is the previous item's image.
	 */
	private void loadInto(ImageView view, String filePath){
		
		if (StringUtil.isEmpty(filePath) == true){
			return ;
		}

		Bitmap bitmap = BitmapUtils.decodeScaledFile(this.itemSize, filePath);

		if (BitmapUtils.isInvalidBitmap(bitmap) == true){
			return;
		}

		view.setImageBitmap(bitmap);
		this.trackBitmap(view, bitmap, false);
	}
	
	/**
	 * Resets tracked views to the default drawable and recycles tracked bitmaps, stopping
	 * keepCount short of each list's end. last=true also drops both lists, so later tracking is
	 * skipped.
	 */
	private void recycleBitmaps(boolean last){
		
		int i = 0;
		
		if (this.viewList != null){
			
			for (i = 0; i < this.viewList.size()- this.keepCount; i++){
				
				ImageView img = (ImageView)this.viewList.get(i);
				
				if (img != null){
					img.setImageResource(R.drawable.image_default_show);
				}
				
				this.viewList.remove(i);
			}
		}
		
		if (this.bitmapList != null){
		
			for (i = 0; i < this.bitmapList.size()- this.keepCount; i++){
				
				Bitmap bitmap = (Bitmap)this.bitmapList.get(i);
				
				if (bitmap != null && !bitmap.isRecycled()){
					bitmap.recycle();
				}
				
				this.bitmapList.remove(i);
			}
		}
		
		if (last){
			this.viewList = null;
			this.bitmapList = null;
		}
	}
	
	Bitmap getCachedBitmap(int hashCode){
		if (this.noCache){
			return null;
		}

		if (this.bitmapCache != null){
			return (Bitmap)this.bitmapCache.get(hashCode);
		}
		else{
			return null;
		}
	}
	
	/**
	 * Does nothing when noCache is set or no cache map exists.
	 */
	void cacheBitmap(int fileHashCode, Bitmap bitmap){
		
		if (this.noCache){
			return;
		}
		
		if (this.bitmapCache != null){
			BitmapUtils.isInvalidBitmap((Bitmap)this.bitmapCache.get(fileHashCode));
			this.bitmapCache.put(fileHashCode, bitmap);
			this.bitmapCache.remove(fileHashCode);
		}
	}
	
	String selectImageUrl(MediaInfo imageInfo){
		// imageType 0 takes the path; any other value takes the name.
		return this.imageType == 0 ? imageInfo.path : imageInfo.name;
	}
	
	void notifyListener(int type, Object object){
		if (this.listener != null){
			this.listener.onIndexedValue(type, object);
		}
	}

	/**
	 * The arguments are unscaled; scalePixels converts them, and the result sets both the decode
	 * size and the item layout size.
	 */
	public void setItemSize(int width, int height){
		this.itemSize.width = ScreenUtil.scalePixels(width);
		this.itemSize.height = ScreenUtil.scalePixels(height);
	}

	public void setDefaultImageRes(int defaultImageRes){
		this.defaultImageRes = defaultImageRes;
	}

	public void setItemPadding(int padding){
		this.itemPadding = ScreenUtil.scalePixels(padding);
	}

	public void setDataSource(OrderedMap dataSource){
		this.dataSource = dataSource;
	}
	
	/**
	 * Returns null for an empty source or an out-of-range position, and getView then returns
	 * convertView unchanged.
	 */
	public MediaInfo getItemData(int position){
		
		if (this.getCount() <= 0){
			return null;
		}
		else if (position < 0 || position >= this.dataSource.size()){
			return null;
		}
		
		return (MediaInfo)this.dataSource.getAt(position);
	}
	
	@Override
	public int getCount() {
		return this.dataSource == null ? 0 : this.dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getItemData(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	
	/**
	 * 绑定每个图标项
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		MediaInfo item = this.getItemData(position);
		
		if (item == null){
			return convertView;
		}

		// Ready items reuse convertView and find the ImageView through the ImageViewHolder stored
		// in its tag. A new layout is inflated with no root, and its main area is then forced to
		// the full screen size.
		if (item.ready == true) {
			if (convertView == null) {
				if (this.inflater == null) {
					this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}
				
				convertView = inflater.inflate(R.layout.widgetview_adapter_image_item_load, null, false);
				View llItem = convertView.findViewById(R.id.widgetview_adapter_image_item_load_main);
				LinearLayout.LayoutParams laParams = new LinearLayout.LayoutParams(
						ScreenUtil.screenWidth, ScreenUtil.screenHeight);
				llItem.setLayoutParams(laParams);
				
				this.holder = new ImageViewHolder(this);
				this.holder.imageView = (ImageView)convertView.findViewById(R.id.widgetview_adapter_image_item_load_img);
				convertView.setTag(holder);
			} else {
				this.holder = (ImageViewHolder)convertView.getTag();
			}
			
			try{
				// Ready items always load from name, not from selectImageUrl.
				this.loadInto(this.holder.imageView, item.name);
			}
			catch(OutOfMemoryError ex){
				// After an OutOfMemoryError this does a gc, recycles the tracked bitmaps and
				// retries once; a second error is not caught here.
				System.gc();
				this.recycleBitmaps(false);
				this.loadInto(this.holder.imageView, item.name);
			}
			catch(Exception ex){
				Logger2.logException( ex);
			}              
		}
		else if (this.useTouchView == false) {
			
			try{
				// convertView is ignored here and a new view is built on every call.
				convertView = this.createLinearItemFromPath(null, this.selectImageUrl(item), position);
				
				if (convertView != null){
					return convertView;
				}
			}
			catch(OutOfMemoryError ex){
				System.gc();
				this.recycleBitmaps(false);
				convertView = this.createLinearItemFromPath(null, this.selectImageUrl(item), position);
				
				if (convertView != null){
					return convertView;
				}
			}
			catch(Exception ex){
				Logger2.logException( ex);
			}
			
			//否则采用默认的图标
			this.notifyListener(0, item);
			
			// Reached after the decode failed: the listener has just been told about the item, and
			// the default resource is decoded afresh and shown CENTER_INSIDE.
			Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.defaultImageRes);
			convertView = this.createLinearItem(position, bitmap, true);
		}
		else{
			
			try{
				convertView = this.createTouchItemFromPath(null, this.selectImageUrl(item), position);
				
				if (convertView != null){
					return convertView;
				}
			}
			catch(OutOfMemoryError ex){
				System.gc();
				this.recycleBitmaps(false);
				convertView = this.createTouchItemFromPath(null, this.selectImageUrl(item), position);
				
				if (convertView != null){
					return convertView;
				}
			}
			catch(Exception ex){
				Logger2.logException(ex);
			}
			
			this.notifyListener(0, item);
			
			Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), this.defaultImageRes);
			// Touch fallback: the default resource bitmap goes into a MultiTouchImageView without
			// a validity check.
			convertView = this.createTouchItem(position, bitmap);
		}
		
		return convertView;
	}
	
}
