/*
 * Handles clicks on the two buttons of a download row built by DownloadListAdapter.getView, which
 * tags each button with the row position. The menu button forwards its tag to menuListener with
 * index 0. The submit button steps the app's status, updates the button text and passes status and
 * position to downloadListener.
 */
package unnamed;

import android.view.View;

import com.dalnenor.packet_b.R;

class DownloadClickListener
  implements View.OnClickListener
{
  final DownloadListAdapter adapter;
  
  DownloadClickListener(DownloadListAdapter paramDownloadListAdapter)
  {
    this.adapter = paramDownloadListAdapter;
  }
  
  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.view_make_goods_software_down_text_menu: 
      if (this.adapter.menuListener != null) {
        this.adapter.menuListener.onIndexedValue(0, paramView.getTag());
      }
      break;
    case R.id.view_make_goods_software_down_text_submit: 
      // The position comes from the plain tag and the row's holder from the tag keyed by the
      // button's own id; getView sets both.
      int i = ((Integer)paramView.getTag()).intValue();
      
      AppRef localAppRef = this.adapter.getEntry(i);
      
      DownloadViewHolder localDownloadViewHolder = (DownloadViewHolder)paramView.getTag(paramView.getId());
      // Status 0, 2, 6 or -1 moves to 1, and 1 moves to 2; the text is updated before
      // downloadListener gets the new status. Statuses 3, 4 and 5 are passed on unchanged, and any
      // other status does nothing.
      if ((localAppRef.status == 0) || (2 == localAppRef.status) || (6 == localAppRef.status) || (-1 == localAppRef.status))
      {
        localAppRef.status = 1;
        
        this.adapter.setStatusText(localDownloadViewHolder.submitButton, localAppRef.status);
        if (this.adapter.downloadListener != null) {
          this.adapter.downloadListener.onIndexedValue(localAppRef.status, i);
        }
      }
      else if (1 == localAppRef.status)
      {
        localAppRef.status = 2;
        
        this.adapter.setStatusText(localDownloadViewHolder.submitButton, localAppRef.status);
        if (this.adapter.downloadListener != null) {
          this.adapter.downloadListener.onIndexedValue(localAppRef.status, i);
        }
      }
      else if (3 == localAppRef.status)
      {
        if (this.adapter.downloadListener != null) {
          this.adapter.downloadListener.onIndexedValue(localAppRef.status, i);
        }
      }
      else if (((4 == localAppRef.status) || (5 == localAppRef.status)) && 
        (this.adapter.downloadListener != null)) {
        this.adapter.downloadListener.onIndexedValue(localAppRef.status, i);
      }
      break;
    }
  }
}
