/*
 * Adapts a list of downloaded or downloading apps: each AppRef row shows its name, cached icon,
 * size or progress, and a status button. getView tags each row with its app key so that
 * updateDownloadView can refresh a visible row in place, and tags the buttons with their position
 * so the shared DownloadClickListener can find the AppRef and the holder. setStatusText maps
 * status codes to button texts, formatSize and formatProgressSize turn byte counts into M or kb
 * strings, and release resets image views and recycles bitmaps held in its lists.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalnenor.packet_b.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class DownloadListAdapter
  extends BaseAdapter
{
  private LayoutInflater inflater;
  private ArrayList bitmaps = null;
  /**
   * Receives the status and the position from the submit button, after a status change or for
   * statuses 3 to 5.
   */
  public IndexedValueListener downloadListener;
  public Context context;
  private OrderedMap dataList;
  View.OnClickListener clickListener = new DownloadClickListener(this);
  
  /**
   * Receives index 0 and the position tag when a row's menu button is clicked.
   */
  public IndexedValueListener menuListener;
  
  public DownloadListAdapter(Context paramContext, OrderedMap paramOrderedMap)
  {
    // A null map is replaced by an empty one, so this adapter starts with a list to read.
    if (paramOrderedMap != null) {
      this.dataList = paramOrderedMap;
    } else {
      this.dataList = new OrderedMap();
    }
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.bitmaps = new ArrayList();
    this.imageViews = new ArrayList();
  }
  
  public AppRef getEntry(int paramInt)
  {
    // Null for an empty list or a position outside the map.
    if ((getCount() > 0) && (paramInt >= 0) && (paramInt < this.dataList.size())) {
      return (AppRef)this.dataList.getAt(paramInt);
    }
    return null;
  }
  
  /**
   * Sizes of 1 MiB or more are shown in M with two decimals, rounded half up (scale mode 4);
   * smaller ones as whole kb, truncated. 1572864 bytes give 1.50M, 512000 give 500kb and anything
   * under 1024 gives 0kb.
   */
  public String formatSize(long paramLong)
  {
    if ((int)(paramLong / 1024L / 1024L) > 0) {
      return new BigDecimal(paramLong / 1024.0D / 1024.0D).setScale(2, 4) + "M";
    }
    return (int)(paramLong / 1024L) + "kb";
  }
  
  // Size already downloaded, from the total size and the percentage done
  public String formatProgressSize(long paramLong, int paramInt)
  {
    // Rounds total * progress / 100, then formats the result as formatSize does. A 2097152-byte
    // total at 25 gives 524288, under 1 MiB, so 512kb.
    long l = Math.round(paramLong * (paramInt / 100.0D));
    if ((int)(l / 1024L / 1024L) > 0) {
      return new BigDecimal(l / 1024.0D / 1024.0D).setScale(2, 4) + "M";
    }
    return (int)(l / 1024L) + "kb";
  }
  
  public void refresh()
  {
    notifyDataSetChanged();
  }
  
  /**
   * Statuses 0 and 6 show down, 1 parus, 2 play, 3 inst, 4 and 5 open; any other status leaves the
   * text as it is.
   */
  void setStatusText(TextView paramTextView, int paramInt)
  {
    switch (paramInt)
    {
    case 0: 
    case 6: 
      paramTextView.setText(R.string.adwall_app_manager_status_down);
      break;
    case 3: 
      paramTextView.setText(R.string.adwall_app_manager_status_inst);
      break;
    case 5: 
    case 4: 
      paramTextView.setText(R.string.adwall_app_manager_status_open);
      break;
    case 2: 
      paramTextView.setText(R.string.adwall_app_manager_status_play);
      break;
    case 1: 
      paramTextView.setText(R.string.adwall_app_manager_status_parus);
    }
  }
  
  /**
   * Acts only when the row's key tag, set in getView, equals paramString, so a reused row now
   * showing another app is left alone. Statuses 3, 4 and 5 hide the progress bar and show the
   * total size; others show done/total and the bar. Returns false in every case.
   */
  public boolean updateDownloadView(String paramString, View paramView, AppRef paramAppRef)
  {
    if (paramString.equals((String)paramView.getTag(R.layout.widgetview_adapter_adwall_down_item)))
    {
      TextView localTextView1 = (TextView)paramView.findViewById(R.id.widgetview_adapter_adwall_item_process_info);
      TextView localTextView2 = (TextView)paramView.findViewById(R.id.view_make_goods_software_down_text_submit);
      if (paramAppRef.status == 3)
      {
        paramView.findViewById(R.id.ui_view_adwall_app_down_process).setVisibility(View.GONE);
        localTextView1.setText(formatSize(paramAppRef.totalSize));
      }
      else if ((paramAppRef.status == 4) || (paramAppRef.status == 5))
      {
        paramView.findViewById(R.id.ui_view_adwall_app_down_process).setVisibility(View.GONE);
        localTextView1.setText(formatSize(paramAppRef.totalSize));
      }
      else
      {
        localTextView1.setText(formatProgressSize(paramAppRef.totalSize, paramAppRef.progress) + "/" + formatSize(paramAppRef.totalSize));
        
        ProgressBar localProgressBar = (ProgressBar)paramView.findViewById(R.id.ui_view_adwall_app_down_process);
        localProgressBar.setProgress(paramAppRef.progress);
        localProgressBar.setVisibility(View.VISIBLE);
      }
      setStatusText(localTextView2, paramAppRef.status);
    }
    return false;
  }
  
  private ArrayList imageViews = null;
  
  /**
   * Resets each listed image view to the default icon and recycles each bitmap not yet recycled,
   * then drops both lists; an exception ends the cleanup without being reported.
   */
  public void release()
  {
    try
    {
      int j;
      if ((this.imageViews != null) && (this.imageViews.size() > 0)) {
        for (j = 0; j < this.imageViews.size(); j++)
        {
          ImageView localImageView = (ImageView)this.imageViews.get(j);
          if (localImageView != null)
          {
            localImageView.setImageResource(R.drawable.image_default_ico);
            
            // remove(j--) steps back so the entry shifted into slot j is checked next rather than
            // skipped.
            this.imageViews.remove(j--);
          }
        }
      }
      if ((this.bitmaps != null) && (this.bitmaps.size() > 0)) {
        for (j = 0; j < this.bitmaps.size(); j++)
        {
          Bitmap localBitmap = (Bitmap)this.bitmaps.get(j);
          if ((localBitmap != null) && (!localBitmap.isRecycled())) {
            localBitmap.recycle();
          }
          this.bitmaps.remove(j--);
        }
      }
      this.imageViews = null;
      this.bitmaps = null;
      System.gc();
    }
    catch (Exception localException) {}
  }
  
  @Override
  public int getCount()
  {
    // Zero when dataList is null.
    return this.dataList != null ? this.dataList.size() : 0;
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return getEntry(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    AppRef localAppRef = getEntry(paramInt);
    if (localAppRef == null) {
      return null;
    }
    DownloadViewHolder localDownloadViewHolder;
    // A row is inflated only when none is given for reuse; its subviews are found once and the
    // holder is kept as the plain tag.
    if (paramView == null)
    {
      localDownloadViewHolder = new DownloadViewHolder(this);
      paramView = this.inflater.inflate(R.layout.widgetview_adapter_adwall_down_item, null);
      if (paramInt / 2 == 0) {
        paramView.setBackgroundResource(R.drawable.listitem_default_bg);
      } else {
        paramView.setBackgroundResource(R.drawable.listitem_gray_bg);
      }
      localDownloadViewHolder.icon = ((ImageView)paramView.findViewById(R.id.widgetview_adapter_adwall_item_image));
      
      localDownloadViewHolder.nameText = ((TextView)paramView.findViewById(R.id.widgetview_adapter_adwall_item_name));
      localDownloadViewHolder.infoText = ((TextView)paramView.findViewById(R.id.widgetview_adapter_adwall_item_process_info));
      
      localDownloadViewHolder.menuButton = ((ImageView)paramView.findViewById(R.id.view_make_goods_software_down_text_menu));
      localDownloadViewHolder.submitButton = ((Button)paramView.findViewById(R.id.view_make_goods_software_down_text_submit));
      
      localDownloadViewHolder.progressBar = ((ProgressBar)paramView.findViewById(R.id.ui_view_adwall_app_down_process));
      
      paramView.setTag(localDownloadViewHolder);
    }
    else
    {
      localDownloadViewHolder = (DownloadViewHolder)paramView.getTag();
    }
    // The app key is stored under the layout id as tag key; updateDownloadView reads it back to
    // tell whether this row still shows that app.
    paramView.setTag(R.layout.widgetview_adapter_adwall_down_item, localAppRef.key);
    // Set on every bind, reused or not: even positions get the default background, odd ones gray.
    if (paramInt % 2 == 0) {
      paramView.setBackgroundResource(R.drawable.listitem_default_bg);
    } else {
      paramView.setBackgroundResource(R.drawable.listitem_gray_bg);
    }
    localDownloadViewHolder.nameText.setText(localAppRef.name);
    
    String str1 = StorageManager.getFileNameWithoutExt(localAppRef.iconUrl);
    
    String str2 = StorageManager.resolveFile(StorageLocation.USER, FileCategory.AppImg, str1, true);
    if (str2 != null)
    {
      Bitmap localBitmap = BitmapUtils.decodeFile(str2);
      if (localBitmap != null) {
        localDownloadViewHolder.icon.setImageBitmap(localBitmap);
      } else {
        localDownloadViewHolder.icon.setImageResource(R.drawable.image_default_ico);
      }
    }
    else
    {
      localDownloadViewHolder.icon.setImageResource(R.drawable.image_default_ico);
    }
    // States 3, 4 and 5, or progress of 100 or more, show only the total size; otherwise
    // done/total and the bar, e.g. 512kb/2.00M for 25 of 2097152 bytes.
    if ((localAppRef.status == 3) || (localAppRef.status == 4) || (localAppRef.status == 5) || (localAppRef.progress >= 100))
    {
      localDownloadViewHolder.progressBar.setVisibility(View.GONE);
      localDownloadViewHolder.infoText.setText(formatSize(localAppRef.totalSize));
    }
    else
    {
      localDownloadViewHolder.infoText.setText(formatProgressSize(localAppRef.totalSize, localAppRef.progress) + "/" + formatSize(localAppRef.totalSize));
      
      localDownloadViewHolder.progressBar.setProgress(localAppRef.progress);
      localDownloadViewHolder.progressBar.setVisibility(View.VISIBLE);
    }
    // Both buttons carry the position for DownloadClickListener; the submit button also carries
    // the holder under its own id, so a click can update its text.
    localDownloadViewHolder.menuButton.setTag(Integer.valueOf(paramInt));
    localDownloadViewHolder.submitButton.setTag(Integer.valueOf(paramInt));
    localDownloadViewHolder.submitButton.setTag(R.id.view_make_goods_software_down_text_submit, localDownloadViewHolder);
    
    setStatusText(localDownloadViewHolder.submitButton, localAppRef.status);
    // One listener instance serves every row.
    localDownloadViewHolder.submitButton.setOnClickListener(this.clickListener);
    localDownloadViewHolder.menuButton.setOnClickListener(this.clickListener);
    return paramView;
  }
}
